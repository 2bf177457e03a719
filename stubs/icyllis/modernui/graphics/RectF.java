// Stand-in for ModernUI: only the members examplemod uses.
package icyllis.modernui.graphics;

public class RectF {
    public float left, top, right, bottom;

    public void set(float left, float top, float right, float bottom) {
        this.left = left; this.top = top; this.right = right; this.bottom = bottom;
    }
}
