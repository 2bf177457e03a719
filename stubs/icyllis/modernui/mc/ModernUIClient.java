// Stand-in for ModernUI: only the members examplemod uses.
package icyllis.modernui.mc;

import icyllis.modernui.graphics.text.FontFamily;

public class ModernUIClient {
    private static final ModernUIClient INSTANCE = new ModernUIClient();
    /** The first family of the user's font list; null until one is set up. */
    public FontFamily firstFontFamily;

    public static ModernUIClient getInstance() { return INSTANCE; }

    public FontFamily getFirstFontFamily() { return firstFontFamily; }
}
