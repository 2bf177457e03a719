/*
 * Registers two data attachments for the examplemod namespace and routes new timed modifiers to an
 * entity's tracker through apply. One holds skill data, saved with a Codec and copied onto the
 * respawned player. The other is an unsaved tracker of timed attribute modifiers.
 */
package com.example.examplemod.registry;

import com.example.examplemod.skill.PlayerSkillData;
import com.example.examplemod.util.TimedAttributeModifier;
import com.example.examplemod.util.TimedModifierTracker;

import java.util.function.Supplier;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class ModAttachments {
    public static final DeferredRegister<AttachmentType<?>> ATTACHMENTS =
            DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, "examplemod");

    public static final Supplier<AttachmentType<PlayerSkillData>> SKILL_DATA =
            ATTACHMENTS.register("skill_data", () ->
                    AttachmentType.builder(PlayerSkillData::new)
                            .serialize(PlayerSkillData.CODEC) // 注入 Codec 实现存盘与读盘
                            .copyOnDeath() // 死亡重生后保留数据
                            .build());

    /**
     * Without serialize or copyOnDeath, this tracker starts empty after a world reload or a
     * player's respawn.
     */
    public static final Supplier<AttachmentType<TimedModifierTracker>> TIMED_MODIFIERS =
            ATTACHMENTS.register("timed_modifiers", () ->
                    AttachmentType.builder(TimedModifierTracker::new)
                            .build() // 不持久化，仅存于内存中
            );

    /**
     * 获取 LivingEntity 的临时修饰器跟踪器并应用一个新的修饰器
     */
    public static void apply(LivingEntity entity, TimedAttributeModifier modifier) {
        // Modifiers are tracked only on the logical server; getData creates an empty tracker on
        // first access, so callers need not attach one beforehand.
        if (entity == null || entity.level().isClientSide()) return;

        // 直接从实体的数据附件中获取 TimedModifierTracker 实例
        TimedModifierTracker tracker = entity.getData(ModAttachments.TIMED_MODIFIERS.get());

        // 调用 tracker 实例将修饰符逻辑转嫁给它
        tracker.addModifier(entity, modifier);
    }
}
