// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.component.Tool;

import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.armortrim.TrimMaterials;
import net.minecraft.world.item.armortrim.TrimPatterns;

/** Vanilla items, registered under their vanilla ids (those examplemod names, and what its jobs need: brewing, smelting, trims). */
public final class Items {
    public static final Item AIR = register("air", Item::new, new Item.Properties());
    public static final Item STICK = item("stick");
    public static final Item COAL = item("coal");
    public static final Item RAW_IRON = item("raw_iron");
    public static final Item IRON_INGOT = item("iron_ingot");
    public static final Item COPPER_INGOT = item("copper_ingot");
    public static final Item GOLD_INGOT = item("gold_ingot");
    public static final Item NETHERITE_INGOT = item("netherite_ingot");
    public static final Item EMERALD = item("emerald");
    public static final Item DIAMOND = item("diamond");
    public static final Item REDSTONE = item("redstone");
    public static final Item LAPIS_LAZULI = item("lapis_lazuli");
    public static final Item AMETHYST_SHARD = item("amethyst_shard");
    public static final Item QUARTZ = item("quartz");
    public static final Item BLAZE_POWDER = item("blaze_powder");
    public static final Item NETHER_WART = item("nether_wart");
    public static final Item HONEYCOMB = item("honeycomb");
    public static final Item LEAD = item("lead");
    public static final Item PAINTING = item("painting");
    public static final Item ITEM_FRAME = item("item_frame");
    public static final Item GLOW_ITEM_FRAME = item("glow_item_frame");
    public static final Item COMPASS = item("compass");
    /**
     * SMITHING_TABLE, CARVED_PUMPKIN and SPAWNER are plain Items here, as are CAKE, FURNACE,
     * STONECUTTER, ANVIL and BREWING_STAND further on, where vanilla makes each a BlockItem of its
     * block.
     */
    public static final Item SMITHING_TABLE = item("smithing_table");
    public static final Item CARVED_PUMPKIN = item("carved_pumpkin");
    public static final Item SPAWNER = item("spawner");
    /**
     * Vanilla also sets an enchantment glint override of true on the nether star; here it has only
     * the rarity.
     */
    public static final Item NETHER_STAR = register("nether_star", Item::new, new Item.Properties().rarity(Rarity.UNCOMMON));
    public static final Item PLAYER_HEAD = register("player_head", Item::new, new Item.Properties().rarity(Rarity.UNCOMMON));
    public static final Item CAKE = register("cake", Item::new, new Item.Properties().stacksTo(1));
    public static final Item MUSHROOM_STEW = register("mushroom_stew", Item::new, new Item.Properties().stacksTo(1));
    public static final Item RABBIT_STEW = register("rabbit_stew", Item::new, new Item.Properties().stacksTo(1));
    public static final Item BEETROOT_SOUP = register("beetroot_soup", Item::new, new Item.Properties().stacksTo(1));
    public static final Item WRITABLE_BOOK = register("writable_book", Item::new, new Item.Properties().stacksTo(1));
    public static final Item WRITTEN_BOOK = register("written_book", Item::new, new Item.Properties().stacksTo(16));
    public static final Item KNOWLEDGE_BOOK = register("knowledge_book", Item::new, new Item.Properties().stacksTo(1).rarity(Rarity.EPIC));
    public static final Item SHULKER_BOX = register("shulker_box", p -> new BlockItem(net.minecraft.world.level.block.Blocks.SHULKER_BOX, p), new Item.Properties().stacksTo(1));
    public static final Item ARMOR_STAND = register("armor_stand", ArmorStandItem::new, new Item.Properties().stacksTo(16));
    public static final Item BUCKET = register("bucket", BucketItem::new, new Item.Properties().stacksTo(16));
    public static final Item WATER_BUCKET = register("water_bucket", BucketItem::new, new Item.Properties().stacksTo(1).craftRemainder(BUCKET));
    public static final Item POTION = register("potion", PotionItem::new, new Item.Properties().stacksTo(1).component(DataComponents.POTION_CONTENTS, PotionContents.EMPTY));
    public static final Item MUSIC_DISC_CAT = register("music_disc_cat", Item::new, new Item.Properties().stacksTo(1).rarity(Rarity.RARE)
            .component(DataComponents.JUKEBOX_PLAYABLE, new JukeboxPlayable(new EitherHolder<>(JukeboxSongs.CAT), true)));
    /**
     * A plain Item here, where vanilla uses ElytraItem.
     */
    public static final Item ELYTRA = register("elytra", Item::new, new Item.Properties().durability(432).rarity(Rarity.UNCOMMON));
    public static final Item DIAMOND_CHESTPLATE = register("diamond_chestplate", p -> new ArmorItem(ArmorItem.Type.CHESTPLATE, p), new Item.Properties().durability(528));
    /**
     * Swords and axes get only durability here, while vanilla also gives them attribute modifiers
     * and a tool component from their tier, so getAttributeModifiers on these stacks answers the
     * empty default.
     */
    public static final Item IRON_SWORD = register("iron_sword", SwordItem::new, new Item.Properties().durability(250));
    public static final Item GOLDEN_SWORD = register("golden_sword", SwordItem::new, new Item.Properties().durability(32));
    public static final Item DIAMOND_SWORD = register("diamond_sword", SwordItem::new, new Item.Properties().durability(1561));
    public static final Item NETHERITE_SWORD = register("netherite_sword", SwordItem::new, new Item.Properties().durability(2031));
    public static final Item IRON_AXE = register("iron_axe", DiggerItem::new, new Item.Properties().durability(250));
    public static final Item GOLDEN_AXE = register("golden_axe", DiggerItem::new, new Item.Properties().durability(32));
    public static final Item DIAMOND_AXE = register("diamond_axe", DiggerItem::new, new Item.Properties().durability(1561));
    public static final Item NETHERITE_AXE = register("netherite_axe", DiggerItem::new, new Item.Properties().durability(2031));
    /**
     * This tool has no mining rules and a speed of 1, where vanilla's diamond pickaxe mines
     * pickaxe-mineable blocks at speed 8.
     */
    public static final Item DIAMOND_PICKAXE = register("diamond_pickaxe", DiggerItem::new, new Item.Properties().durability(1561)
            .component(DataComponents.TOOL, new Tool(List.of(), 1.0F, 1)));
    public static final Item BREAD = register("bread", Item::new, new Item.Properties().component(DataComponents.FOOD, new FoodProperties(5, 6.0F)));
    public static final Item ENCHANTED_BOOK = register("enchanted_book", EnchantedBookItem::new, new Item.Properties().stacksTo(1).rarity(Rarity.UNCOMMON));
    public static final Item COW_SPAWN_EGG = register("cow_spawn_egg", p -> new SpawnEggItem(EntityType.COW, 0x443626, 0xA1A1A1, p), new Item.Properties());
    public static final Item FURNACE = item("furnace"), STONECUTTER = item("stonecutter"), ANVIL = item("anvil"), BREWING_STAND = item("brewing_stand");

    /** Furnace fuel burn times in ticks (NeoForge's furnace_fuels data map). */
    public static final Map<Item, Integer> FUEL_BURN_TIMES = new HashMap<>(Map.of(COAL, 1600, STICK, 100, BLAZE_POWDER, 0));

    static {
        for (String pattern : TrimPatterns.VANILLA) item(pattern + "_armor_trim_smithing_template");
        // Vanilla's swords and axes tags also hold the wooden and stone tools, which are not
        // registered here.
        tag("swords", "iron_sword", "golden_sword", "diamond_sword", "netherite_sword");
        tag("axes", "iron_axe", "golden_axe", "diamond_axe", "netherite_axe");
        tag("chest_armor", "diamond_chestplate");
        tag("trim_materials", "iron_ingot", "copper_ingot", "gold_ingot", "netherite_ingot", "emerald", "diamond", "redstone",
                "lapis_lazuli", "amethyst_shard", "quartz");
        tag("trim_templates", TrimPatterns.VANILLA.stream().map(p -> p + "_armor_trim_smithing_template").toArray(String[]::new));
        TrimMaterials.bootstrap();
        TrimPatterns.bootstrap();
        Potions.bootstrap();
    }

    private static Item item(String id) { return register(id, Item::new, new Item.Properties()); }

    private static Item register(String id, Function<Item.Properties, Item> factory, Item.Properties properties) {
        return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.withDefaultNamespace(id), factory.apply(properties));
    }

    private static void tag(String tag, String... ids) {
        BuiltInRegistries.ITEM.bindTag(ItemTags.create(ResourceLocation.withDefaultNamespace(tag)),
                List.of(ids).stream().map(ResourceLocation::withDefaultNamespace).toList());
    }
}
