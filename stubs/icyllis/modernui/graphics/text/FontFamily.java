// Stand-in for ModernUI: only the members examplemod uses.
package icyllis.modernui.graphics.text;

public record FontFamily(String name) {
    public static final FontFamily SANS_SERIF = new FontFamily("sans-serif");

    public Font getClosestMatch(int style) { return new Font(name, style); }
}
