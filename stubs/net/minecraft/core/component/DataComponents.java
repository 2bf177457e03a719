// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;
import java.util.function.UnaryOperator;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.JukeboxPlayable;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.armortrim.ArmorTrim;
import net.minecraft.world.item.component.CustomData;
import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Unit;
import net.minecraft.world.LockCode;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.AdventureModePredicate;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Instrument;
import net.minecraft.world.item.component.*;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.block.entity.BannerPatternLayers;
import net.minecraft.world.level.block.entity.BeehiveBlockEntity;
import net.minecraft.world.level.block.entity.PotDecorations;
import net.minecraft.world.level.saveddata.maps.MapId;


/** The vanilla component types, registered under their vanilla ids. */
public final class DataComponents {
    /**
     * These three save with plain Codec.INT and have no stream codec; vanilla restricts their
     * allowed values and syncs them over the network.
     */
    public static final DataComponentType<Integer> MAX_STACK_SIZE = register("max_stack_size", b -> b.persistent(Codec.INT));
    public static final DataComponentType<Integer> MAX_DAMAGE = register("max_damage", b -> b.persistent(Codec.INT));
    public static final DataComponentType<Integer> DAMAGE = register("damage", b -> b.persistent(Codec.INT));
    /**
     * Every type here built with b -> b gets no codec, so isTransient() is true and it can be
     * neither saved nor synced, whereas vanilla gives these components codecs.
     */
    public static final DataComponentType<CustomData> CUSTOM_DATA = register("custom_data", b -> b);
    public static final DataComponentType<Component> CUSTOM_NAME = register("custom_name", b -> b);
    public static final DataComponentType<Rarity> RARITY = register("rarity", b -> b);
    public static final DataComponentType<ArmorTrim> TRIM = register("trim", b -> b);
    public static final DataComponentType<JukeboxPlayable> JUKEBOX_PLAYABLE = register("jukebox_playable", b -> b);
    public static final DataComponentType<PotionContents> POTION_CONTENTS = register("potion_contents", b -> b.persistent(PotionContents.CODEC).networkSynchronized(PotionContents.STREAM_CODEC));

    // Read by examplemod's tooltips and overlays; not saved here.
    public static final DataComponentType<Unit> HIDE_TOOLTIP = register("hide_tooltip", b -> b), HIDE_ADDITIONAL_TOOLTIP = register("hide_additional_tooltip", b -> b);
    public static final DataComponentType<FoodProperties> FOOD = register("food", b -> b);
    public static final DataComponentType<Tool> TOOL = register("tool", b -> b);
    public static final DataComponentType<ItemAttributeModifiers> ATTRIBUTE_MODIFIERS = register("attribute_modifiers", b -> b);
    public static final DataComponentType<ItemEnchantments> ENCHANTMENTS = register("enchantments", b -> b), STORED_ENCHANTMENTS = register("stored_enchantments", b -> b);
    public static final DataComponentType<CustomData> ENTITY_DATA = register("entity_data", b -> b), BUCKET_ENTITY_DATA = register("bucket_entity_data", b -> b),
            BLOCK_ENTITY_DATA = register("block_entity_data", b -> b);
    public static final DataComponentType<AdventureModePredicate> CAN_PLACE_ON = register("can_place_on", b -> b), CAN_BREAK = register("can_break", b -> b);
    public static final DataComponentType<MapId> MAP_ID = register("map_id", b -> b);
    public static final DataComponentType<List<BeehiveBlockEntity.Occupant>> BEES = register("bees", b -> b);
    public static final DataComponentType<SuspiciousStewEffects> SUSPICIOUS_STEW_EFFECTS = register("suspicious_stew_effects", b -> b);
    public static final DataComponentType<ChargedProjectiles> CHARGED_PROJECTILES = register("charged_projectiles", b -> b);
    public static final DataComponentType<ItemContainerContents> CONTAINER = register("container", b -> b);
    public static final DataComponentType<BundleContents> BUNDLE_CONTENTS = register("bundle_contents", b -> b);
    public static final DataComponentType<SeededContainerLoot> CONTAINER_LOOT = register("container_loot", b -> b);
    public static final DataComponentType<PotDecorations> POT_DECORATIONS = register("pot_decorations", b -> b);
    public static final DataComponentType<BannerPatternLayers> BANNER_PATTERNS = register("banner_patterns", b -> b);
    public static final DataComponentType<DyeColor> BASE_COLOR = register("base_color", b -> b);
    public static final DataComponentType<Integer> OMINOUS_BOTTLE_AMPLIFIER = register("ominous_bottle_amplifier", b -> b), REPAIR_COST = register("repair_cost", b -> b);
    public static final DataComponentType<DyedItemColor> DYED_COLOR = register("dyed_color", b -> b);
    public static final DataComponentType<LodestoneTracker> LODESTONE_TRACKER = register("lodestone_tracker", b -> b);
    public static final DataComponentType<WrittenBookContent> WRITTEN_BOOK_CONTENT = register("written_book_content", b -> b);
    public static final DataComponentType<WritableBookContent> WRITABLE_BOOK_CONTENT = register("writable_book_content", b -> b);
    public static final DataComponentType<Holder<Instrument>> INSTRUMENT = register("instrument", b -> b);
    public static final DataComponentType<ResolvableProfile> PROFILE = register("profile", b -> b);
    public static final DataComponentType<ResourceLocation> NOTE_BLOCK_SOUND = register("note_block_sound", b -> b);
    public static final DataComponentType<List<ResourceLocation>> RECIPES = register("recipes", b -> b);
    public static final DataComponentType<DebugStickState> DEBUG_STICK_STATE = register("debug_stick_state", b -> b);
    public static final DataComponentType<LockCode> LOCK = register("lock", b -> b);

    private static <T> DataComponentType<T> register(String id, UnaryOperator<DataComponentType.Builder<T>> builder) {
        return Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, id, builder.apply(DataComponentType.builder()).build());
    }
}
