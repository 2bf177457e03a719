// Stand-in for JEI (Just Enough Items): only the members examplemod uses.
package mezz.jei.api.gui.ingredient;

public interface IRecipeSlotsView {}
