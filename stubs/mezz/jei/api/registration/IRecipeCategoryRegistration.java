// Stand-in for JEI (Just Enough Items): only the members examplemod uses.
package mezz.jei.api.registration;

import java.util.*;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.recipe.category.IRecipeCategory;

/** Keeps the categories plugins add. */
public class IRecipeCategoryRegistration {
    public final List<IRecipeCategory<?>> categories = new ArrayList<>();
    private final IJeiHelpers helpers = new IJeiHelpers();

    public IJeiHelpers getJeiHelpers() { return helpers; }

    public void addRecipeCategories(IRecipeCategory<?>... added) { categories.addAll(List.of(added)); }
}
