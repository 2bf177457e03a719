// Stand-in for Iron's Spellbooks: only the members examplemod uses.
package io.redspace.ironsspellbooks.api.spells;

public enum SpellRarity {
    COMMON, UNCOMMON, RARE, EPIC, LEGENDARY;

    public int getValue() { return ordinal(); }

    /** The colour the rarity is shown in. */
    public net.minecraft.ChatFormatting getChatFormatting() {
        return switch (this) {
            case COMMON -> net.minecraft.ChatFormatting.GRAY;
            case UNCOMMON -> net.minecraft.ChatFormatting.GREEN;
            case RARE -> net.minecraft.ChatFormatting.AQUA;
            case EPIC -> net.minecraft.ChatFormatting.LIGHT_PURPLE;
            case LEGENDARY -> net.minecraft.ChatFormatting.GOLD;
        };
    }


    public net.minecraft.network.chat.MutableComponent getDisplayName() { return net.minecraft.network.chat.Component.translatable("rarity.irons_spellbooks." + name().toLowerCase(java.util.Locale.ROOT)); }
}
