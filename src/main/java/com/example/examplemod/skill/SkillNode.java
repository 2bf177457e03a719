/*
 * Describes one node of a skill tree: its id, rank cap, parent node ids, screen position, optional
 * icon, spell or title, and the attribute bonuses each rank grants. A node is built with the
 * constructor, and the add and set methods return it so calls can be chained. The getters return
 * the node's own parent and bonus lists, so a caller that adds to them changes the node itself.
 */
package com.example.examplemod.skill;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.component.ItemAttributeModifiers;

public class SkillNode {
    private String id;
    private int maxRank;
    private final List<String> parents = new ArrayList<>();
    private final List<AttributeBonus> bonuses = new ArrayList<>(); 

    private float x;
    private float y;

    @Nullable
    private ResourceLocation icon;
    @Nullable
    private AbstractSpell spell;
    @Nullable
    private Component customTitle;

    /**
     * One attribute bonus. amountPerRank is multiplied by the player's rank, and modifierId names
     * the attribute modifier so it can be found and replaced later.
     */
    public record AttributeBonus(ResourceLocation attributeId, double amountPerRank, AttributeModifier.Operation operation, ResourceLocation modifierId) {
        
        public MutableComponent formatBonus(int rank) {
            // The rank is raised to at least 1 so a node not yet learned still shows one rank's
            // worth; 2.0 per rank shows 2.0 at rank 0 and 6.0 at rank 3.
            double total = this.amountPerRank * Math.max(1, rank);
            Attribute attr = BuiltInRegistries.ATTRIBUTE.get(this.attributeId);
            Component attrName = attr != null ? Component.translatable(attr.getDescriptionId()) : Component.literal(this.attributeId.getPath());

            if (this.operation == AttributeModifier.Operation.ADD_VALUE) {
                String valStr = ItemAttributeModifiers.ATTRIBUTE_MODIFIER_FORMAT.format(total);
                return Component.translatable("attribute.modifier.plus.0", valStr, attrName);
            } else {
                String valStr = ItemAttributeModifiers.ATTRIBUTE_MODIFIER_FORMAT.format(total * 100.0);
                return Component.translatable("attribute.modifier.plus.1", valStr, attrName);
            }
        }

        public String attributeName() {
            return this.attributeId.toString();
        }
    }

    public SkillNode(String id, int maxRank, String... parents) {
        this.id = id;
        this.maxRank = maxRank;
        if (parents != null) this.parents.addAll(Arrays.asList(parents));
    }

    public SkillNode addBonus(String attributeRl, double amountPerRank, AttributeModifier.Operation operation) {
        // An attribute string that is not a valid resource location makes parse throw.
        ResourceLocation attrId = ResourceLocation.parse(attributeRl); 
        int index = this.bonuses.size();
        // A node core:str whose first bonus is minecraft:armor gives
        // examplemod:skill_core_str_armor_0. The index keeps two bonuses on the same attribute
        // apart, and the ids stay the same only while bonuses are added in the same order.
        ResourceLocation modifierId = ResourceLocation.fromNamespaceAndPath("examplemod", "skill_" + this.id.replace(':', '_') + "_" + attrId.getPath() + "_" + index);
        this.bonuses.add(new AttributeBonus(attrId, amountPerRank, operation, modifierId));
        return this;
    }
    
    public SkillNode setIcon(@Nullable ResourceLocation icon) {
        this.icon = icon;
        return this;
    }

    public SkillNode setSpell(@Nullable AbstractSpell spell) {
        this.spell = spell;
        if (spell != null) {
            // A spell replaces any icon set earlier, and a later setIcon call overrides it again.
            this.icon = spell.getSpellIconResource();
        }
        return this;
    }

    public SkillNode setTitle(@Nullable Component title) {
        this.customTitle = title;
        return this;
    }

    @Nullable
    public Component getLocalizedTitle() {
        // A spell's display name takes precedence over a custom title, and with neither the method
        // returns null.
        if (this.spell != null) {
            return this.spell.getDisplayName(null);
        }
        if (this.customTitle != null) {
            return this.customTitle;
        }
        return null;
    }

    public void setPosition(float x, float y) { this.x = x; this.y = y; }
    public void setId(String id) { this.id = id; }
    /**
     * Unlike the constructor, this setter raises any value below 1 to 1.
     */
    public void setMaxRank(int maxRank) { this.maxRank = Math.max(1, maxRank); }
    public void setX(float x) { this.x = x; }
    public void setY(float y) { this.y = y; }
    
    public String getId() { return id; }
    public int getMaxRank() { return maxRank; }
    public List<String> getParents() { return parents; }
    public List<AttributeBonus> getBonuses() { return bonuses; }
    public float getX() { return x; }
    public float getY() { return y; }
    @Nullable public ResourceLocation getIcon() { return icon; }
    @Nullable public AbstractSpell getSpell() { return spell; }
}
