// Stand-in for ModernUI: only the members examplemod uses.
package icyllis.modernui.graphics.text;

/** One face of a family; style 0 regular, 1 bold. */
public record Font(String family, int style) {}
