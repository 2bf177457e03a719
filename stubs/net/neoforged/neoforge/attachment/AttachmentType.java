// Stand-in for NeoForge 21.1: only the members examplemod uses.
package net.neoforged.neoforge.attachment;

import com.mojang.serialization.Codec;
import java.util.function.Supplier;

public class AttachmentType<T> {
    public final Supplier<T> defaultValue;
    public final Codec<T> codec;
    public final boolean copyOnDeath;

    private AttachmentType(Builder<T> b) {
        defaultValue = b.defaultValue;
        codec = b.codec;
        copyOnDeath = b.copyOnDeath;
    }

    public static <T> Builder<T> builder(Supplier<T> defaultValue) { return new Builder<>(defaultValue); }

    public static class Builder<T> {
        private final Supplier<T> defaultValue;
        private Codec<T> codec;
        private boolean copyOnDeath;

        private Builder(Supplier<T> defaultValue) { this.defaultValue = defaultValue; }

        public Builder<T> serialize(Codec<T> codec) { this.codec = codec; return this; }

        /**
         * NeoForge throws if no serializer was set first; this stub accepts copyOnDeath without
         * one.
         */
        public Builder<T> copyOnDeath() { copyOnDeath = true; return this; }

        public AttachmentType<T> build() { return new AttachmentType<>(this); }
    }
}
