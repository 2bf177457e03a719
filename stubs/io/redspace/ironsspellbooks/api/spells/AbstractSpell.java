// Stand-in for Iron's Spellbooks: only the members examplemod uses.
package io.redspace.ironsspellbooks.api.spells;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.capabilities.magic.PlayerRecasts;
import io.redspace.ironsspellbooks.capabilities.magic.RecastInstance;
import io.redspace.ironsspellbooks.capabilities.magic.RecastResult;
import io.redspace.ironsspellbooks.damage.SpellDamageSource;
import java.util.List;
import java.util.Optional;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import org.jetbrains.annotations.Nullable;

public abstract class AbstractSpell {
    protected int baseManaCost, manaCostPerLevel, baseSpellPower, spellPowerPerLevel, castTime;

    public abstract ResourceLocation getSpellResource();

    public abstract DefaultConfig getDefaultConfig();

    public abstract CastType getCastType();

    public String getSpellId() { return getSpellResource().toString(); }

    /** The spell's config (ISS's server config starts from the default config). */
    public boolean isEnabled() { return getDefaultConfig().enabled; }

    public String getComponentId() { return getSpellResource().toLanguageKey("spell"); }

    /** Spell levels run from 1 to the configured max level. */
    public int getMinLevel() { return 1; }

    public int getMaxLevel() { return getDefaultConfig().maxLevel; }

    public int getSpellCooldown() { return (int) (getDefaultConfig().cooldownInSeconds * 20); }

    public int getCastTime(int spellLevel) { return castTime; }

    public int getManaCost(int level) { return baseManaCost + manaCostPerLevel * (level - 1); }

    /** Level 1 has the config's min rarity; higher levels spread evenly up to LEGENDARY at max level. */
    public SpellRarity getRarity(int level) {
        int min = getDefaultConfig().minRarity.ordinal(), max = getMaxLevel();
        int steps = max <= 1 ? 0 : (level - 1) * (SpellRarity.LEGENDARY.ordinal() - min) / (max - 1);
        return SpellRarity.values()[min + steps];
    }

    public int getMinRarity() { return getDefaultConfig().minRarity.getValue(); }

    public int getMaxRarity() { return getRarity(getMaxLevel()).getValue(); }

    /** The lowest level whose rarity reaches the given one (the max level when none does). */
    public int getMinLevelForRarity(SpellRarity rarity) {
        for (int l = getMinLevel(); l < getMaxLevel(); l++) if (getRarity(l).getValue() >= rarity.getValue()) return l;
        return getMaxLevel();
    }

    public boolean allowLooting() { return getDefaultConfig().allowLooting; }

    public SchoolType getSchoolType() { return SchoolRegistry.getSchool(getDefaultConfig().schoolResource); }

    public ResourceLocation getSpellIconResource() {
        ResourceLocation id = getSpellResource();
        return ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "textures/gui/spell_icons/" + id.getPath() + ".png");
    }

    public MutableComponent getDisplayName(@Nullable Player player) {
        ResourceLocation id = getSpellResource();
        return Component.translatable("spell." + id.getNamespace() + "." + id.getPath());
    }

    public Optional<SoundEvent> getCastStartSound() { return Optional.empty(); }

    public ICastDataSerializable getEmptyCastData() { return null; }

    public int getRecastCount(int spellLevel, @Nullable LivingEntity entity) { return 0; }

    public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) { return List.of(); }

    /** Caster's spell power attribute (irons_spellbooks:spell_power) when it has one, else 1. */
    public float getEntityPowerMultiplier(@Nullable LivingEntity caster) {
        if (caster == null) return 1f;
        var attr = net.minecraft.core.registries.BuiltInRegistries.ATTRIBUTE.getHolder(ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "spell_power"));
        // Only the general spell power counts here; ISS also multiplies in the power attribute of
        // the spell's school, such as fire spell power.
        return attr.isPresent() && caster.getAttribute(attr.get()) != null ? (float) caster.getAttributeValue(attr.get()) : 1f;
    }

    public float getSpellPower(int spellLevel, @Nullable Entity caster) {
        float base = baseSpellPower + spellPowerPerLevel * (spellLevel - 1);
        return base * (caster instanceof LivingEntity le ? getEntityPowerMultiplier(le) : 1f);
    }

    public SpellDamageSource getDamageSource(Entity attacker) { return getDamageSource(attacker, attacker); }

    public SpellDamageSource getDamageSource(@Nullable Entity projectile, @Nullable Entity attacker) {
        return new SpellDamageSource(projectile, attacker, this);
    }

    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
    }

    public void onRecastFinished(ServerPlayer serverPlayer, RecastInstance recastInstance, RecastResult recastResult, ICastDataSerializable castDataSerializable) {
    }

    /**
     * ISS's cast flow (what the player's cast key starts): a cast while this spell has a recast pending is a recast,
     * which uses one of the remaining recasts after onCast.
     */
    public void castSpell(Level level, int spellLevel, LivingEntity caster, CastSource castSource) {
        MagicData data = MagicData.getPlayerMagicData(caster);
        PlayerRecasts recasts = data.getPlayerRecasts();
        boolean recast = recasts.hasRecastForSpell(this);
        // No mana is spent and no cooldown is started here; in ISS a cast also takes the mana cost
        // and puts the spell on cooldown.
        onCast(level, spellLevel, caster, castSource, data);
        if (recast) recasts.decrementRecastCount(getSpellId());
    }

    @Override public String toString() { return getSpellId(); }
}
