/*
 * Tracks the timed modifiers applied to one entity, keyed by modifier ID; addModifier applies and
 * records a modifier, and tick must be called each game tick with the same entity to count down
 * and remove expired ones.
 */
package com.example.examplemod.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;

/**
 * 跟随实体的临时属性修饰器管理。
 */
public class TimedModifierTracker {

    private final Map<ResourceLocation, TimedAttributeModifier> activeModifiers = new HashMap<>();

    /**
     * 添加或替换一个加成。ID 相同即视为同一效果，替换旧的而不是重复加量。
     */
    public void addModifier(LivingEntity entity, TimedAttributeModifier modifier) {
        AttributeInstance instance = entity.getAttribute(modifier.getAttribute());
        if (instance == null) return;

        ResourceLocation id = modifier.getId();
        // Removing first means a re-added ID replaces the old value instead of stacking, and put
        // below replaces the tracked entry, restarting its countdown.
        if (instance.hasModifier(id)) {
            instance.removeModifier(id);
        }
        instance.addTransientModifier(modifier.toVanillaModifier());
        activeModifiers.put(id, modifier);
    }

    /**
     * 每 tick 推进：到期移除。
     */
    public void tick(LivingEntity entity) {
        if (activeModifiers.isEmpty()) return;
        Iterator<Map.Entry<ResourceLocation, TimedAttributeModifier>> it = activeModifiers.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<ResourceLocation, TimedAttributeModifier> entry = it.next();
            TimedAttributeModifier modifier = entry.getValue();
            if (modifier.tick()) {
                AttributeInstance instance = entity.getAttribute(modifier.getAttribute());
                if (instance != null) {
                    instance.removeModifier(entry.getKey());
                }
                // Removal goes through the iterator so the map can shrink mid-loop; the entry is
                // dropped even if the entity no longer has the attribute.
                it.remove();
            }
        }
    }
}
