// Stand-in for Iron's Spellbooks: only the members examplemod uses.
package io.redspace.ironsspellbooks.entity.spells.scapegoat;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.level.Level;
import org.jetbrains.annotations.Nullable;

/** The decoy the Scapegoat spell summons for its caster. */
public class ScapegoatEntity extends LivingEntity {
    public static final EntityType<ScapegoatEntity> TYPE = Registry.register(BuiltInRegistries.ENTITY_TYPE,
            ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "scapegoat"), EntityType.Builder.<ScapegoatEntity>of(ScapegoatEntity::new, MobCategory.MISC).sized(0.9F, 1.3F).build("scapegoat"));

    static {
        DefaultAttributes.put(TYPE, LivingEntity.createLivingAttributes().build());
    }

    @Nullable private LivingEntity owner;

    public ScapegoatEntity(EntityType<? extends ScapegoatEntity> type, Level level) { super(type, level); }

    public ScapegoatEntity(Level level, LivingEntity owner) {
        this(TYPE, level);
        this.owner = owner;
    }

    @Nullable public LivingEntity getOwner() { return owner; }
}
