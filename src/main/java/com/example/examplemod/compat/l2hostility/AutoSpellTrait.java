/*
 * Makes a magic-capable mob cast one supplied spell at its current target on a cooldown; the same
 * spell also supplies the trait's colour, description key and tooltip lines. Each server tick
 * passes a chain of early returns: not a casting mob, already casting, spell missing or disabled,
 * cooldown not elapsed, or no live target. Only when all of them pass is the spell level scaled
 * from the trait level, the cast started and the mob's tick count recorded.
 */
package com.example.examplemod.compat.l2hostility;

import dev.xkmc.l2hostility.content.traits.base.MobTrait;

import io.redspace.ironsspellbooks.api.entity.IMagicEntity;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class AutoSpellTrait extends MobTrait {

    private final Supplier<? extends AbstractSpell> spellSupplier;
    /**
     * Last cast tick per mob, measured in that mob's own tickCount; weak keys let an entry go once
     * the mob is otherwise unreferenced.
     */
    private final Map<Mob, Integer> lastCastPerMob = new WeakHashMap<>();
    private int cachedCooldown = -1;

    public AutoSpellTrait(Supplier<? extends AbstractSpell> spellSupplier) {
        super(() -> SpellTraitHelper.getDynamicColor(spellSupplier.get()));
        this.spellSupplier = spellSupplier;
    }

    private int getCooldownTicks() {
        // -1 means not yet computed; a null spell returns 60 without caching, so a later call can
        // still fill the cache.
        if (cachedCooldown > 0) return cachedCooldown;
        AbstractSpell spell = spellSupplier.get();
        if (spell == null) return 60;
        cachedCooldown = SpellTraitHelper.getSafeCooldown(spell);
        return cachedCooldown;
    }

    public void tick(LivingEntity entity, int traitLevel) {
        if (entity.level().isClientSide()) return;
        if (!(entity instanceof Mob mob)) return;
        if (!(mob instanceof IMagicEntity magicMob)) return;
        if (magicMob.isCasting()) return;

        AbstractSpell spell = spellSupplier.get();
        if (spell == null || !spell.isEnabled()) return;

        Integer last = lastCastPerMob.get(mob);
        // The gap is never under 40 ticks; e.g. a cooldown of 100 and a last cast at tick 500
        // allow the next cast from tick 600.
        if (last != null && mob.tickCount < last + Math.max(40, getCooldownTicks())) return;

        LivingEntity target = mob.getTarget();
        if (target == null || !target.isAlive()) return;

        int maxTraitLv = this.getMaxLevel(mob.level().registryAccess());
        // E.g. trait level 3 of 5 on a spell with levels 1 to 10 gives 1 + 0.5 × 9 = 5.5, rounded
        // to 6.
        int spellLevel = SpellTraitHelper.scaleSpellLevel(traitLevel, maxTraitLv, spell);

        magicMob.initiateCastSpell(spell, spellLevel);
        lastCastPerMob.put(mob, mob.tickCount);
    }

    @Override
    public String getDescriptionId() {
        AbstractSpell spell = spellSupplier.get();
        return spell != null ? spell.getComponentId() : super.getDescriptionId();
    }

    @Override
    public void addDetail(RegistryAccess access, List<Component> list) {
        AbstractSpell spell = spellSupplier.get();
        if (spell == null) {
            super.addDetail(access, list);
            return;
        }
        list.add(Component.translatable(spell.getComponentId() + ".guide").withStyle(ChatFormatting.GRAY));
        // Detail lines use spell level 1 and no caster; anything thrown while building them is
        // dropped, leaving only the guide line.
        try {
            for (MutableComponent line : spell.getUniqueInfo(1, null)) {
                list.add(line.withStyle(ChatFormatting.GRAY));
            }
        } catch (Throwable ignored) {}
    }
}
