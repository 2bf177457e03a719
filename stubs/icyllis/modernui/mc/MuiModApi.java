// Stand-in for ModernUI: only the members examplemod uses.
package icyllis.modernui.mc;

import icyllis.modernui.core.Context;
import icyllis.modernui.fragment.Fragment;
import icyllis.modernui.view.LayoutInflater;

public class MuiModApi {
    /** The fragment shown as the current screen. */
    public static Fragment openedScreen;

    /** Attaches the fragment to a new UI context and creates its view, as the screen opens. */
    public static void openScreen(Fragment fragment) {
        fragment.context = new Context();
        fragment.view = fragment.onCreateView(new LayoutInflater(), null, null);
        openedScreen = fragment;
    }
}
