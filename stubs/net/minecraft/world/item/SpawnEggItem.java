// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.world.item;

import java.util.IdentityHashMap;
import java.util.Map;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.component.CustomData;

/** The egg of one mob type; each egg made joins the egg-per-type table. */
public class SpawnEggItem extends Item {
    private static final Map<EntityType<?>, SpawnEggItem> BY_ID = new IdentityHashMap<>();
    private final EntityType<?> defaultType;

    public SpawnEggItem(EntityType<? extends Mob> defaultType, int backgroundColor, int highlightColor, Properties properties) {
        super(properties);
        this.defaultType = defaultType;
        BY_ID.put(defaultType, this);
    }

    public static SpawnEggItem byId(EntityType<?> type) { return BY_ID.get(type); }

    /** The egg's type, or the one its entity data names. */
    public EntityType<?> getType(ItemStack stack) {
        CustomData data = stack.get(DataComponents.ENTITY_DATA);
        if (data == null || !data.getUnsafe().contains("id", Tag.TAG_STRING)) return defaultType;
        return BuiltInRegistries.ENTITY_TYPE.getOptional(ResourceLocation.parse(data.getUnsafe().getString("id"))).orElse(defaultType);
    }
}
