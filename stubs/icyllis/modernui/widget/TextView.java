// Stand-in for ModernUI: only the members examplemod uses.
package icyllis.modernui.widget;

import icyllis.modernui.core.Context;
import icyllis.modernui.view.View;

public class TextView extends View {
    private CharSequence text = "", hint;
    private float textSize;
    private int textColor = 0xFFFFFFFF;

    public TextView(Context context) { super(context); }

    public void setText(CharSequence text) { this.text = text; }
    public CharSequence getText() { return text; }
    public void setHint(CharSequence hint) { this.hint = hint; }
    /**
     * The size is stored as given; the library reads it as sp and scales it to pixels.
     */
    public void setTextSize(float size) { textSize = size; }
    public void setTextColor(int color) { textColor = color; }
}
