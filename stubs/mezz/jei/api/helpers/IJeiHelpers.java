// Stand-in for JEI (Just Enough Items): only the members examplemod uses.
package mezz.jei.api.helpers;

public class IJeiHelpers {
    private final IGuiHelper guiHelper = new IGuiHelper();

    public IGuiHelper getGuiHelper() { return guiHelper; }
}
