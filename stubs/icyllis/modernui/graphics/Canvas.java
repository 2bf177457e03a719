// Stand-in for ModernUI: only the members examplemod uses.
package icyllis.modernui.graphics;

import icyllis.modernui.graphics.text.Font;
import icyllis.modernui.graphics.text.FontPaint;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Records each call in order: its name, then its arguments (a paint as its colour at the time, a rect as its four sides). */
public class Canvas {
    public final List<List<Object>> ops = new ArrayList<>();

    private void add(Object... op) { ops.add(Arrays.asList(op)); }

    public void save() { add("save"); }
    public void restore() { add("restore"); }
    public void translate(float dx, float dy) { add("translate", dx, dy); }
    public void scale(float sx, float sy) { add("scale", sx, sy); }
    public void drawLine(float x0, float y0, float x1, float y1, Paint paint) { add("line", x0, y0, x1, y1, paint.getColor()); }
    public void drawCircle(float cx, float cy, float r, Paint paint) { add("circle", cx, cy, r, paint.getColor()); }
    public void drawRoundRect(float l, float t, float r, float b, float rx, float ry, Paint paint) { add("roundRect", l, t, r, b, paint.getColor()); }
    public void drawImage(Image image, RectF src, RectF dst, Paint paint) { add("image", image, dst.left, dst.top, dst.right, dst.bottom); }
    public void drawSimpleText(String text, Font font, float x, float y, Paint paint, FontPaint fontPaint) { add("text", text, x, y, paint.getColor()); }
}
