/*
 * Holds one attribute modifier definition with a tick countdown; toVanillaModifier builds the game
 * modifier from the stored id, amount and operation, while tick and refreshDuration control how
 * long it lasts.
 */
package com.example.examplemod.util;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

/**
 * 一个属性加成的定义 + 剩余 tick。效果多次生效时只刷新时间。
 */
public class TimedAttributeModifier {

    private final Holder<Attribute> attribute;
    private final ResourceLocation id;
    private final double amount;
    private final AttributeModifier.Operation operation;
    private final int totalDuration;
    private int remainingTicks;

    public TimedAttributeModifier(Holder<Attribute> attribute,
                                  ResourceLocation id,
                                  double amount,
                                  AttributeModifier.Operation operation,
                                  int durationTicks) {
        this.attribute = attribute;
        this.id = id;
        this.amount = amount;
        this.operation = operation;
        this.totalDuration = durationTicks;
        this.remainingTicks = durationTicks;
    }

    public Holder<Attribute> getAttribute() { return attribute; }
    public ResourceLocation getId() { return id; }
    public double getAmount() { return amount; }
    public AttributeModifier.Operation getOperation() { return operation; }
    public int getRemainingTicks() { return remainingTicks; }

    public AttributeModifier toVanillaModifier() {
        return new AttributeModifier(id, amount, operation);
    }

    public void refreshDuration(int durationTicks) {
        // Taking the max means a refresh never shortens the timer: 40 remaining refreshed with 100
        // becomes 100, refreshed with 20 stays 40.
        remainingTicks = Math.max(remainingTicks, durationTicks);
    }

    /** 推进一 tick，返回 true 表示已到期 */
    public boolean tick() {
        // Decrements before comparing, so a duration of 3 reports expiry on the third call, and a
        // duration of 0 or less on the first.
        return --remainingTicks <= 0;
    }
}
