/*
 * Defines a JEI category that shows each loaded runeword as a text card with one output item.
 * setRecipe copies the entry's preview base, stamps the runeword id into the active-runeword
 * component and gives the copy a custom name. draw then writes the names, the pattern sequence and
 * the socket count straight onto a blank background. ModJeiPlugin builds the RunewordDisplayEntry
 * values and registers them under TYPE, which binds them to this category.
 */
package com.example.examplemod.trim;

import com.example.examplemod.registry.ModDataComponents;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * JEI Codex Category
 *
 * Uses RunewordDisplayEntry to show the runeword name,
 * step sequence and socket count.
 */
public class RunewordCodexCategory implements IRecipeCategory<RunewordDisplayEntry> {

    public static final ResourceLocation UID = ResourceLocation.fromNamespaceAndPath(
            "examplemod", "runeword_codex");
    /**
     * JEI routes RunewordDisplayEntry recipes to this category by this key, so registration must
     * pass this same constant, not a fresh RecipeType with the same id.
     */
    public static final RecipeType<RunewordDisplayEntry> TYPE = RecipeType.create(
            "examplemod", "runeword_codex", RunewordDisplayEntry.class);

    private final IDrawable background;
    private final IDrawable icon;
    private final Component localizedName;

    public RunewordCodexCategory(IGuiHelper helper) {
        // The background is blank, so every visible line comes from draw; its text rows at y 5, 20
        // and 35 must fit inside this 160 by 50 area.
        this.background = helper.createBlankDrawable(160, 50);
        this.icon = helper.createDrawableIngredient(
                mezz.jei.api.constants.VanillaTypes.ITEM_STACK, new ItemStack(Items.NETHER_STAR));
        this.localizedName = Component.literal("纹饰之语 · 共鸣图鉴");
    }

    @Override
    public RecipeType<RunewordDisplayEntry> getRecipeType() {
        return TYPE;
    }

    @Override
    public Component getTitle() {
        return localizedName;
    }

    @Override
    public IDrawable getBackground() {
        return background;
    }

    @Override
    public IDrawable getIcon() {
        return icon;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void setRecipe(IRecipeLayoutBuilder builder, RunewordDisplayEntry entry, IFocusGroup focuses) {
        RunewordDefinition def = entry.definition();
        // The copy keeps the component and name changes below off the entry's own preview stack,
        // so a second layout of the same entry starts from the plain base item again.
        ItemStack stack = entry.previewOutput().copy();
        // This is the component AttributeEventHandler reads, so the preview carries the runeword
        // id the same way a real item does.
        stack.set(ModDataComponents.ACTIVE_RUNEWORD.get(), def.id());

        // getHoverName is read before CUSTOM_NAME is set, so it still gives the base item's own
        // name, and the result reads as the runeword's nameCn, a dot, then that name.
        stack.set(net.minecraft.core.component.DataComponents.CUSTOM_NAME,
                Component.literal("§6§l" + def.nameCn() + " · §r" + stack.getHoverName().getString())
                        .withStyle(ChatFormatting.GOLD));

        // Placing the slot at x 135 and y 16 keeps the item on the right of the 160-wide card,
        // clear of the text that starts at x 5.
        builder.addSlot(RecipeIngredientRole.OUTPUT, 135, 16).addItemStack(stack);
    }

    @Override
    public void draw(RunewordDisplayEntry entry, IRecipeSlotsView slotsView, GuiGraphics guiGraphics,
                     double mouseX, double mouseY) {
        Font font = Minecraft.getInstance().font;
        RunewordDefinition def = entry.definition();

        // The section-sign codes inside the string set the visible colours, so the colour argument
        // only matters for text that comes before any code.
        guiGraphics.drawString(font, "§6§l" + def.nameCn() + " §7(" + def.nameEn() + ")",
                5, 5, 0xFFFFFF, false);

        StringBuilder seq = new StringBuilder("§e时序: ");
        for (int i = 0; i < def.sequence().size(); i++) {
            String p = def.sequence().get(i).pattern();
            // Only the text after the first colon is kept, so "minecraft:coast" shows as "coast"
            // and a pattern with no colon is shown whole.
            String name = p.contains(":") ? p.substring(p.indexOf(':') + 1) : p;
            seq.append(name);
            // The arrow goes only between steps, so three steps give "a ➔ b ➔ c"; an empty
            // sequence leaves just the prefix.
            if (i < def.sequence().size() - 1) {
                seq.append(" ➔ ");
            }
        }
        guiGraphics.drawString(font, seq.toString(), 5, 20, 0xAAAAAA, false);
        guiGraphics.drawString(font, "§8底板孔数: §b" + def.socketsRequired() + " 孔", 5, 35, 0x888888, false);
    }
}
