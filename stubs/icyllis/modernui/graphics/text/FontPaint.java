// Stand-in for ModernUI: only the members examplemod uses.
package icyllis.modernui.graphics.text;

import icyllis.modernui.text.Typeface;

public class FontPaint {
    private Typeface font;
    private float fontSize = 16f;

    public void setFont(Typeface font) { this.font = font; }
    public void setFontSize(float size) { fontSize = size; }

    /** Ascent above the baseline (negative) and descent below it, from the size. */
    public void getFontMetricsInt(FontMetricsInt fm) {
        fm.ascent = -Math.round(fontSize * 0.8f);
        fm.descent = Math.round(fontSize * 0.2f);
    }
}
