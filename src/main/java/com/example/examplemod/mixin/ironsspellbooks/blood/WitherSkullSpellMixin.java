/*
 * Turns a Wither Skull cast into a three-skull fan when the barrage attribute is at least 1.0,
 * cancelling the original onCast so that only the fan is fired. All skulls share the same speed
 * and reduced damage. Each one is placed one block out along its own direction and launched along
 * it.
 */
package com.example.examplemod.mixin.ironsspellbooks.blood;

import com.example.examplemod.registry.ModAttributes;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.spells.blood.WitherSkullSpell;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = WitherSkullSpell.class, remap = false)
public class WitherSkullSpellMixin {
    @Inject(method = "onCast", at = @At("HEAD"), cancellable = true)
    private void injectWitherBarrage(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData, CallbackInfo ci) {
        AttributeInstance barrageAttr = entity.getAttribute(ModAttributes.WITHER_BARRAGE.getDelegate());
        if (barrageAttr != null && barrageAttr.getValue() >= 1.0) {
            // Speed rises with level: level 4 gives (6 + 4) * 0.08 = 0.8. Damage is 40% of spell
            // power per skull, so three hits total 120%.
            float speed = (6 + spellLevel) * 0.08f;
            float damage = ((WitherSkullSpell)(Object)this).getSpellPower(spellLevel, entity) * 0.4f;

            // Disparar una ráfaga en abanico de 3 calaveras de Wither
            int[] yawOffsets = {-15, 0, 15};
            for (int offset : yawOffsets) {
                // Yaw offsets in degrees are converted to radians and applied around the vertical
                // axis. The look vector has unit length, so adding it puts the spawn one block
                // ahead of the eyes.
                net.minecraft.world.phys.Vec3 shootDir = entity.getLookAngle().yRot(offset * 0.017453292f);
                net.minecraft.world.phys.Vec3 spawn = entity.getEyePosition().add(shootDir);

                io.redspace.ironsspellbooks.entity.spells.WitherSkullProjectile skull = new io.redspace.ironsspellbooks.entity.spells.WitherSkullProjectile(
                        level, entity
                );
                skull.setDamage(damage);
                skull.speed = speed;
                // Lowering by half the skull's box height centres it on the aim line. The yaw adds
                // 180 degrees plus the fan offset to the caster's rotation.
                skull.moveTo(spawn.x, spawn.y - skull.getBoundingBox().getYsize() / 2.0, spawn.z, entity.getYRot() + 180f + offset, entity.getXRot());
                skull.shoot(shootDir);
                level.addFreshEntity(skull);
            }

            // Cancelling after all three spawns keeps the original single skull from being fired.
            ci.cancel();
        }
    }
}
