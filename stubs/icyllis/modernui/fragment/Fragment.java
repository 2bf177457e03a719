// Stand-in for ModernUI: only the members examplemod uses.
package icyllis.modernui.fragment;

import icyllis.modernui.core.Context;
import icyllis.modernui.util.DataSet;
import icyllis.modernui.view.LayoutInflater;
import icyllis.modernui.view.View;
import icyllis.modernui.view.ViewGroup;

public class Fragment {
    /** Set when the fragment is attached to a screen; view is what onCreateView made then. */
    public Context context;
    public View view;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, DataSet savedInstanceState) { return null; }

    public final Context requireContext() {
        if (context == null) throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        return context;
    }
}
