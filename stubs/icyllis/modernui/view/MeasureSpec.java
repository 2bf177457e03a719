// Stand-in for ModernUI: only the members examplemod uses.
package icyllis.modernui.view;

/** A size and a mode packed into one int (mode in the top two bits). */
public final class MeasureSpec {
    public static final int UNSPECIFIED = 0, EXACTLY = 1 << 30, AT_MOST = 2 << 30;

    public static int makeMeasureSpec(int size, int mode) { return (size & 0x3FFFFFFF) | mode; }
    public static int getSize(int spec) { return spec & 0x3FFFFFFF; }
}
