// Stand-in for ModernUI: only the members examplemod uses.
package icyllis.modernui.graphics;

/** A loaded texture, named by where it was loaded from. */
public record Image(String source) {}
