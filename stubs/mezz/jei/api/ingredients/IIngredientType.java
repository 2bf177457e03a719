// Stand-in for JEI (Just Enough Items): only the members examplemod uses.
package mezz.jei.api.ingredients;

public interface IIngredientType<T> {
    Class<? extends T> getIngredientClass();
}
