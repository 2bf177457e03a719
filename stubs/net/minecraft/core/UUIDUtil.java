// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import io.netty.buffer.ByteBuf;
import java.util.List;
import java.util.UUID;
import net.minecraft.network.codec.StreamCodec;

public final class UUIDUtil {
    /** Saved as four ints, most significant first, as the game does. */
    public static final Codec<UUID> CODEC = Codec.INT.listOf().xmap(
            a -> new UUID((long) a.get(0) << 32 | a.get(1) & 0xFFFFFFFFL, (long) a.get(2) << 32 | a.get(3) & 0xFFFFFFFFL),
            u -> List.of((int) (u.getMostSignificantBits() >> 32), (int) u.getMostSignificantBits(),
                    (int) (u.getLeastSignificantBits() >> 32), (int) u.getLeastSignificantBits()));
    public static final StreamCodec<ByteBuf, UUID> STREAM_CODEC = StreamCodec.of(
            (buf, u) -> buf.writeLong(u.getMostSignificantBits()).writeLong(u.getLeastSignificantBits()),
            buf -> new UUID(buf.readLong(), buf.readLong()));
}
