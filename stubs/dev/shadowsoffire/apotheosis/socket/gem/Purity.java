// Stand-in for Apotheosis: only the members examplemod uses.
package dev.shadowsoffire.apotheosis.socket.gem;

import com.mojang.serialization.Codec;
import java.util.Locale;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public enum Purity {
    CRACKED, CHIPPED, FLAWED, NORMAL, FLAWLESS, PERFECT;

    public boolean isAtLeast(Purity other) { return ordinal() >= other.ordinal(); }

    /** The colour a gem of this purity is shown in, from grey (cracked) to gold (perfect). */
    public net.minecraft.network.chat.TextColor getColor() {
        return net.minecraft.network.chat.TextColor.fromRgb(new int[]{0x808080, 0x33FF33, 0x5555FF, 0xBB00BB, 0xFF8000, 0xFFD700}[ordinal()]);
    }


    public MutableComponent toComponent() { return Component.translatable("purity.apotheosis." + name().toLowerCase(Locale.ROOT)); }

    public static final Codec<Purity> CODEC = Codec.STRING.xmap(s -> valueOf(s.toUpperCase(Locale.ROOT)), p -> p.name().toLowerCase(Locale.ROOT));
}
