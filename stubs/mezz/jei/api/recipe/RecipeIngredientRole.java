// Stand-in for JEI (Just Enough Items): only the members examplemod uses.
package mezz.jei.api.recipe;

public enum RecipeIngredientRole { INPUT, OUTPUT }
