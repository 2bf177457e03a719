/*
 * Generates one flat item model per whitelisted spell id, layering the spell's own icon over a
 * shared background texture. Ids that fail to parse are skipped.
 */
package com.example.examplemod.datagen;

import com.example.examplemod.compat.l2hostility.SpellTraitRegistrar;

import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.client.model.generators.ItemModelBuilder;
import net.neoforged.neoforge.client.model.generators.ItemModelProvider;
import net.neoforged.neoforge.client.model.generators.ModelFile;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

public class SpellTraitItemModels extends ItemModelProvider {
    /**
     * Background texture used as the bottom layer of every generated model.
     */
    private static final ResourceLocation BG =
            ResourceLocation.fromNamespaceAndPath("l2hostility", "item/bg");

    public SpellTraitItemModels(PackOutput output, ExistingFileHelper helper) {
        // Models are written under the examplemod namespace.
        super(output, "examplemod", helper);
    }

    @Override
    protected void registerModels() {
        for (String idStr : SpellTraitRegistrar.WHITELIST) {
            ResourceLocation spellId = ResourceLocation.tryParse(idStr);
            if (spellId == null) continue;

            // An id foo:bar gives the model path foo_bar_spelltrait and the icon
            // foo:gui/spell_icons/bar.
            String itemPath = spellId.getNamespace() + "_" + spellId.getPath() + "_spelltrait";
            ResourceLocation icon = ResourceLocation.fromNamespaceAndPath(spellId.getNamespace(),
                    "gui/spell_icons/" + spellId.getPath());

            // item/generated: layer0 = BG, layer1 = 法术图标
            this.getBuilder(itemPath)
                    .parent(new ModelFile.UncheckedModelFile("item/generated"))
                    .texture("layer0", BG)
                    .texture("layer1", icon);
        }
    }
}
