package com.example.examplemod.mixin;

import com.mojang.authlib.GameProfile;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Mixins are not woven here: their handlers are called as plain methods, on the mixin object (or null for static ones). */
final class Mixins {
    static Object call(Class<?> mixin, Object self, String name, Object... args) throws Throwable {
        for (Method m : mixin.getDeclaredMethods()) {
            if (!m.getName().equals(name)) continue;
            m.setAccessible(true);
            try {
                return m.invoke(self, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        }
        throw new NoSuchMethodException(name);
    }

    /** Sets a field the mixin declares (its @Shadow copy of the target's field, as weaving would bind it). */
    static void set(Class<?> owner, Object self, String name, Object value) throws Exception {
        Field f = owner.getDeclaredField(name);
        f.setAccessible(true);
        f.set(self, value);
    }

    static Object get(Class<?> owner, Object self, String name) throws Exception {
        Field f = owner.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(self);
    }

    static <R> CallbackInfoReturnable<R> cir(R value) { return new CallbackInfoReturnable<>("test", true, value); }

    static <R> CallbackInfoReturnable<R> cir() { return new CallbackInfoReturnable<>("test", true); }

    static CallbackInfo ci() { return new CallbackInfo("test", true); }

    static ServerLevel level() { return new ServerLevel(new MinecraftServer(), Level.OVERWORLD); }

    static java.util.List<String> strings(java.util.List<? extends net.minecraft.network.chat.Component> lines) { return lines.stream().map(c -> c.getString()).toList(); }

    /** A player joined at (0.5, 64, 0.5), looking along +Z. */
    static ServerPlayer join(ServerLevel level, String name) {
        ServerPlayer p = new ServerPlayer(level.getServer(), level, new GameProfile(UUID.randomUUID(), name));
        level.addFreshEntity(p);
        return p;
    }
}
