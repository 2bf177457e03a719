package com.example.examplemod.client.tooltip;

/**
 * Semantic buckets used to order and filter tooltip contributions.
 *
 * <p>The numeric {@link #order()} is the sort key of a category.
 */
public enum TooltipCategory {
    /** Namespace, item id, localized item name. */
    IDENTITY(0),
    /** Durability bar, durability of damaged items, repair hints. */
    DURABILITY(10),
    /** Attribute modifier table for equipment. */
    ATTRIBUTES(20),
    /** Mining tier, mining speed, harvestable blocks. */
    TOOL(25),
    /** Enchantment lines. */
    ENCHANTMENTS(30),
    /** Mob effects, instruments, etc. */
    EFFECTS(40),
    /** Food restore, saturation, hunger raw stats. */
    FOOD(50),
    /** Fuel burn time. */
    FUEL(60),
    /** Compost chance / layer count when the item is compostable. */
    COMPOST(65),
    /** Item cooldowns. */
    COOLDOWN(70),
    /** Tag membership. */
    TAGS(80),
    /** Data components. */
    COMPONENTS(90),
    /** Inline preview of container contents. */
    CONTAINER_PREVIEW(100),
    /** Reserved for rows injected by other mods. */
    CUSTOM(110),
    /** Debug rows. */
    DEBUG(120);

    /**
     * Sort key, separate from declaration order; gaps leave room to insert a category, e.g. TOOL
     * at 25 between 20 and 30.
     */
    private final int order;

    TooltipCategory(int order) {
        this.order = order;
    }

    /** Numeric sort key of this category. */
    public int order() {
        return order;
    }
}
