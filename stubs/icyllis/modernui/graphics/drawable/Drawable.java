// Stand-in for ModernUI: only the members examplemod uses.
package icyllis.modernui.graphics.drawable;

public abstract class Drawable {}
