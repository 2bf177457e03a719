// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import org.jetbrains.annotations.Nullable;

/** Health, attributes (from DefaultAttributes for the type), active effects and equipment, kept plainly. */
public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health, absorption;
    protected boolean dead;
    public float yHeadRot, yBodyRot, yHeadRotO, yBodyRotO;
    public final WalkAnimationState walkAnimation = new WalkAnimationState();

    @Nullable private LivingEntity lastHurtByMob;
    @Nullable private Entity lastHurtMob;
    @Nullable private DamageSource lastDamageSource;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = new AttributeMap(DefaultAttributes.getSupplier(type));
        this.health = getMaxHealth();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder().add(Attributes.MAX_HEALTH).add(Attributes.KNOCKBACK_RESISTANCE).add(Attributes.MOVEMENT_SPEED)
                .add(Attributes.ARMOR).add(Attributes.ARMOR_TOUGHNESS).add(Attributes.MAX_ABSORPTION).add(Attributes.ATTACK_KNOCKBACK);
    }

    public AttributeMap getAttributes() { return attributes; }
    @Nullable public AttributeInstance getAttribute(Holder<Attribute> attribute) { return attributes.getInstance(attribute); }
    public double getAttributeValue(Holder<Attribute> attribute) { return attributes.getValue(attribute); }

    public float getHealth() { return health; }
    public void setHealth(float health) { this.health = Math.max(0.0F, Math.min(getMaxHealth(), health)); }
    public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }
    public float getAbsorptionAmount() { return absorption; }
    /** Kept between 0 and the max absorption attribute (0 unless raised), as the game clamps it. */
    public void setAbsorptionAmount(float amount) { absorption = Math.max(0.0F, Math.min((float) getAttributeValue(Attributes.MAX_ABSORPTION), amount)); }
    /**
     * Posts no LivingHealEvent, unlike NeoForge, so listeners cannot change or cancel healing
     * here.
     */
    public void heal(float amount) { if (getHealth() > 0.0F) setHealth(getHealth() + amount); }
    /** The undead: healing harms them and harming heals. */
    public boolean isInvertedHealAndHarm() { return getType().is(net.minecraft.tags.EntityTypeTags.INVERTED_HEALING_AND_HARM); }
    /** Pushed away from (x, z) by the strength less knockback resistance, unless a listener cancels LivingKnockBackEvent. */
    public void knockback(double strength, double x, double z) {
        // Listeners can only cancel here; changes they make to the event's strength or direction
        // are not read back, unlike NeoForge.
        if (NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.entity.living.LivingKnockBackEvent(this)).isCanceled()) return;
        strength *= 1.0 - getAttributeValue(Attributes.KNOCKBACK_RESISTANCE);
        if (strength <= 0) return;
        net.minecraft.world.phys.Vec3 push = new net.minecraft.world.phys.Vec3(x, 0, z).normalize().scale(strength), motion = getDeltaMovement();
        // Vertical motion is kept as is; Minecraft lifts an entity on the ground to at most 0.4.
        setDeltaMovement(motion.x / 2 - push.x, motion.y, motion.z / 2 - push.z);
    }
    public boolean isDeadOrDying() { return getHealth() <= 0.0F; }
    @Override public boolean isAlive() { return !isRemoved() && getHealth() > 0.0F; }

    /**
     * Records who hit whom, posts LivingDamageEvent.Pre (listeners may change the amount), takes the damage from
     * absorption first, then health (no armor maths), and posts LivingDamageEvent.Post; at 0 health the entity dies.
     */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        // No invulnerability window: every call lands, whereas Minecraft ignores hits during the
        // hurt cooldown unless they are stronger than the last.
        if (level().isClientSide || isDeadOrDying() || isRemoved()) return false;
        lastDamageSource = source;
        if (source.getEntity() instanceof LivingEntity attacker) {
            lastHurtByMob = attacker;
            attacker.setLastHurtMob(this);
        }
        float damage = NeoForge.EVENT_BUS.post(new LivingDamageEvent.Pre(this, source, amount)).getNewDamage();
        float absorbed = Math.min(absorption, damage);
        setAbsorptionAmount(absorption - absorbed);
        setHealth(getHealth() - (damage - absorbed));
        if (damage > 0.0F) NeoForge.EVENT_BUS.post(new LivingDamageEvent.Post(this, source, amount, damage));
        if (isDeadOrDying()) die(source);
        return true;
    }

    /** Posts LivingDeathEvent; unless cancelled, dies at once: marked dead and removed as KILLED (no 20-tick death animation). */
    public void die(DamageSource source) {
        if (isRemoved() || dead || NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source)).isCanceled()) return;
        dead = true;
        remove(RemovalReason.KILLED);
    }

    /**
     * Kept until overwritten; Minecraft clears it 100 ticks after the hit or once the attacker
     * dies.
     */
    @Nullable public LivingEntity getLastHurtByMob() { return lastHurtByMob; }
    /**
     * Never expires here; Minecraft forgets it 40 ticks after the damage.
     */
    @Nullable public DamageSource getLastDamageSource() { return lastDamageSource; }
    /** The last entity this one hurt. */
    @Nullable public LivingEntity getLastHurtMob() { return lastHurtMob instanceof LivingEntity le ? le : null; }
    public void setLastHurtMob(Entity target) { lastHurtMob = target; }

    public boolean addEffect(MobEffectInstance effect) { return addEffect(effect, null); }
    /** Adds the effect, or merges it into the same effect already active. */
    public boolean addEffect(MobEffectInstance effect, @Nullable Entity source) {
        // Posts no MobEffectEvent and checks no immunity, unlike Minecraft, so each new effect is
        // accepted.
        MobEffectInstance old = activeEffects.get(effect.getEffect().value());
        if (old == null) {
            activeEffects.put(effect.getEffect().value(), effect);
            return true;
        }
        return old.update(effect);
    }
    public boolean hasEffect(Holder<MobEffect> effect) { return activeEffects.containsKey(effect.value()); }
    @Nullable public MobEffectInstance getEffect(Holder<MobEffect> effect) { return activeEffects.get(effect.value()); }
    public boolean removeEffect(Holder<MobEffect> effect) { return activeEffects.remove(effect.value()) != null; }
    public Collection<MobEffectInstance> getActiveEffects() { return activeEffects.values(); }

    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }
    public ItemStack getOffhandItem() { return getItemBySlot(EquipmentSlot.OFFHAND); }
    public ItemStack getItemInHand(InteractionHand hand) { return getItemBySlot(slotFor(hand)); }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { setItemSlot(slotFor(hand), stack); }
    private static EquipmentSlot slotFor(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND; }

    /** Ticks the active effects (expired ones are dropped), then aiStep. */
    @Override
    public void tick() {
        super.tick();
        for (Iterator<MobEffectInstance> it = activeEffects.values().iterator(); it.hasNext(); ) if (!it.next().tick()) it.remove();
        aiStep();
    }
    public void aiStep() {}
}
