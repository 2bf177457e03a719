// Stand-in for ModernUI: only the members examplemod uses.
package icyllis.modernui;

import icyllis.modernui.text.Typeface;

public class ModernUI {
    /** The typeface chosen in ModernUI's font settings. */
    public static Typeface selectedTypeface = Typeface.SANS_SERIF;

    public static Typeface getSelectedTypeface() { return selectedTypeface; }
}
