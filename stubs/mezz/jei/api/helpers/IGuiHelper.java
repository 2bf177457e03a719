// Stand-in for JEI (Just Enough Items): only the members examplemod uses.
package mezz.jei.api.helpers;

import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.ingredients.IIngredientType;
import net.minecraft.resources.ResourceLocation;

/** Builds drawables that keep what they were made from (nothing is drawn here). */
public class IGuiHelper {
    public record Drawable(ResourceLocation texture, int u, int v, int width, int height, Object ingredient) implements IDrawable {}

    public IDrawable createBlankDrawable(int width, int height) { return new Drawable(null, 0, 0, width, height, null); }

    public IDrawable createDrawable(ResourceLocation texture, int u, int v, int width, int height) {
        return new Drawable(texture, u, v, width, height, null);
    }

    public <V> IDrawable createDrawableIngredient(IIngredientType<V> type, V ingredient) { return new Drawable(null, 0, 0, 16, 16, ingredient); }
}
