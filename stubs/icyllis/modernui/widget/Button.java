// Stand-in for ModernUI: only the members examplemod uses.
package icyllis.modernui.widget;

import icyllis.modernui.core.Context;

public class Button extends TextView {
    public Button(Context context) { super(context); }
}
