// Stand-in for Iron's Spellbooks: only the members examplemod uses.
package io.redspace.ironsspellbooks.network.particles;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

/** Tells clients to draw the teleport trail from one point to another. */
public record TeleportParticlesPacket(Vec3 pos1, Vec3 pos2) implements CustomPacketPayload {
    public static final Type<TeleportParticlesPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "teleport_particles"));

    @Override public Type<TeleportParticlesPacket> type() { return TYPE; }
}
