// Stand-in for ModernUI: only the members examplemod uses.
package icyllis.modernui.view;

public final class Gravity {
    public static final int CENTER_VERTICAL = 0x10, CENTER = 0x11, TOP = 0x30, END = 0x800005;
}
