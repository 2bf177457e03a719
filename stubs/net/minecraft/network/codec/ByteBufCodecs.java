// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.IntFunction;

/** Stream codecs for plain values; VarInt is 7 bits a byte, strings are VarInt length + UTF-8. */
public interface ByteBufCodecs {
    int MAX_STRING_LENGTH = 32767;

    StreamCodec<ByteBuf, Float> FLOAT = StreamCodec.of(ByteBuf::writeFloat, ByteBuf::readFloat);
    StreamCodec<ByteBuf, Double> DOUBLE = StreamCodec.of(ByteBuf::writeDouble, ByteBuf::readDouble);
    StreamCodec<ByteBuf, Integer> VAR_INT = StreamCodec.of(ByteBufCodecs::writeVarInt, ByteBufCodecs::readVarInt);
    StreamCodec<ByteBuf, String> STRING_UTF8 = StreamCodec.of(ByteBufCodecs::writeUtf, ByteBufCodecs::readUtf);

    static void writeVarInt(ByteBuf buf, int value) {
        while ((value & ~0x7F) != 0) {
            buf.writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        buf.writeByte(value);
    }

    static int readVarInt(ByteBuf buf) {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) throw new IllegalArgumentException("VarInt too big");
            byte b = buf.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
    }

    static void writeUtf(ByteBuf buf, String s) {
        // The game also rejects a string over three times MAX_STRING_LENGTH bytes in UTF-8 and
        // throws EncoderException; this checks only the char count.
        if (s.length() > MAX_STRING_LENGTH) throw new IllegalArgumentException("String too big (was " + s.length() + " characters, max " + MAX_STRING_LENGTH + ")");
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        writeVarInt(buf, bytes.length);
        buf.writeBytes(bytes);
    }

    static String readUtf(ByteBuf buf) {
        int length = readVarInt(buf);
        // The game also rejects a decoded string over MAX_STRING_LENGTH chars and throws
        // DecoderException; this checks only the byte count.
        if (length > MAX_STRING_LENGTH * 3) throw new IllegalArgumentException("The received encoded string buffer length is longer than maximum allowed (" + length + ")");
        byte[] bytes = new byte[length];
        buf.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /** Count as VarInt, then each element. */
    static <B extends ByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list() {
        return codec -> StreamCodec.of((buf, list) -> {
            writeVarInt(buf, list.size());
            for (V v : list) codec.encode(buf, v);
        }, buf -> {
            int n = readVarInt(buf);
            List<V> list = new ArrayList<>(n);
            for (int i = 0; i < n; i++) list.add(codec.decode(buf));
            return list;
        });
    }

    /** Size as VarInt, then key and value of each entry; decodes into factory.apply(size). */
    static <B extends ByteBuf, K, V, M extends Map<K, V>> StreamCodec<B, M> map(IntFunction<? extends M> factory,
            StreamCodec<? super B, K> keyCodec, StreamCodec<? super B, V> valueCodec) {
        return StreamCodec.of((buf, map) -> {
            writeVarInt(buf, map.size());
            map.forEach((k, v) -> { keyCodec.encode(buf, k); valueCodec.encode(buf, v); });
        }, buf -> {
            int n = readVarInt(buf);
            M map = factory.apply(n);
            for (int i = 0; i < n; i++) map.put(keyCodec.decode(buf), valueCodec.decode(buf));
            return map;
        });
    }
}
