// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.DuplicatedByteBuf;

/** A view of the source buffer: same bytes, its own reader/writer index (netty's WrappedByteBuf is not public). */
@SuppressWarnings("deprecation")
public class FriendlyByteBuf extends DuplicatedByteBuf {
    public FriendlyByteBuf(ByteBuf source) { super(source); }
}
