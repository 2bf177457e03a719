// Stand-in for ModernUI: only the members examplemod uses.
package icyllis.modernui.text;

public record Typeface(String name) {
    public static final Typeface SANS_SERIF = new Typeface("sans-serif");
}
