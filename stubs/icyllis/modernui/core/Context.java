// Stand-in for ModernUI: only the members examplemod uses.
package icyllis.modernui.core;

import icyllis.modernui.resources.Resources;

/** The UI context a screen's views are made in. */
public class Context {
    private final Resources resources = new Resources();

    public Resources getResources() { return resources; }
}
