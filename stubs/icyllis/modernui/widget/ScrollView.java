// Stand-in for ModernUI: only the members examplemod uses.
package icyllis.modernui.widget;

import icyllis.modernui.core.Context;

public class ScrollView extends FrameLayout {
    public ScrollView(Context context) { super(context); }
}
