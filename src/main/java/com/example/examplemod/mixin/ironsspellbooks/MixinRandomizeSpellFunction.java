/*
 * Replaces loot generation for scroll items with an unidentified scroll. A spell is drawn from the
 * filter's pool, weighted by its minimum rarity, and a level is derived from the quality roll.
 * Only the rarity of that level, plus a one-school restriction when one applies, is written into
 * the stack's custom data. Non-scroll stacks, an empty pool or a drawn "none" spell fall through
 * to the original function.
 */
package com.example.examplemod.mixin.ironsspellbooks;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.SchoolType;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;
import io.redspace.ironsspellbooks.item.Scroll;
import io.redspace.ironsspellbooks.loot.RandomizeSpellFunction;
import io.redspace.ironsspellbooks.loot.SpellFilter;

import java.util.List;
import java.util.NavigableMap;
import java.util.TreeMap;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = RandomizeSpellFunction.class, remap = false)
public class MixinRandomizeSpellFunction {

    @Shadow @Final private NumberProvider qualityRange;
    @Shadow @Final private SpellFilter applicableSpells;

    @Inject(method = "run", at = @At("HEAD"), cancellable = true)
    private void interceptScrollLoot(ItemStack stack, LootContext context, CallbackInfoReturnable<ItemStack> cir) {
        // 1. 全局拦截所有的卷轴物品
        if (stack.getItem() instanceof Scroll) {
            List<AbstractSpell> pool = this.applicableSpells.getApplicableSpells();
            if (pool.isEmpty()) return;

            // 获取基础权重表
            NavigableMap<Integer, AbstractSpell> spellList = new TreeMap<>();
            int total = 0;
            for (AbstractSpell entry : pool) {
                // getMinRarity is used as an ordinal index into SpellRarity, and a switch
                // expression over an enum with no default must name every constant to compile, so
                // each rarity gets a weight.
                int weightForRarity = switch (SpellRarity.values()[entry.getMinRarity()]) {
                    case COMMON -> 40;
                    case UNCOMMON -> 30;
                    case RARE -> 15;
                    case EPIC -> 8;
                    case LEGENDARY -> 4;
                };
                total += weightForRarity;
                // Keys are running totals, so each spell owns a key range as wide as its weight; a
                // COMMON spell followed by a RARE one gives keys 40 and 55.
                spellList.put(total, entry);
            }

            // nextInt(total) yields 0 to total-1 and higherEntry takes the first key strictly
            // above the roll, so with keys 40 and 55, rolls 0-39 pick the COMMON spell and rolls
            // 40-54 pick the RARE one, matching the 40:15 weights.
            AbstractSpell sampleSpell = spellList.higherEntry(context.getRandom().nextInt(total)).getValue();

            if (sampleSpell.equals(SpellRegistry.none())) return;

            float quality = this.qualityRange.getFloat(context);
            // Quality scales the level linearly from 1 to the spell's maximum: with a maximum of
            // 10 and quality 0.5, 1 + round(4.5) gives 6.
            int spellLevel = 1 + Math.round(quality * (sampleSpell.getMaxLevel() - 1));
            // Only this rarity is kept on the stack; the drawn spell and level are dropped, and
            // identification in MixinScroll later draws a fresh spell of the same rarity.
            SpellRarity officialRarity = sampleSpell.getRarity(spellLevel);

            // 2. 使用数据组件 API 标记为“未鉴定”
            stack.set(DataComponents.MAX_STACK_SIZE, 64);
            // is_unidentified and spell_rarity are the keys MixinScroll reads to rename, describe
            // and identify the scroll; the stack size of 64 set just before lets these scrolls
            // stack.
            CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> {
                tag.putBoolean("is_unidentified", true);
                tag.putString("spell_rarity", officialRarity.name());

                // 当 pool 中的法术数量 < 全服总数时，才认为指定了流派
                int totalEnabled = SpellRegistry.getEnabledSpells().size();
                // A pool smaller than the full enabled set means the filter narrowed it; the
                // school is stored only when every pool spell shares it, using the same
                // getId().toString() form that identification compares against.
                if (pool.size() < totalEnabled && !pool.isEmpty()) {
                    // 如果 pool 里全是同一流派的法术，则记录该流派
                    SchoolType firstSchool = pool.get(0).getSchoolType();
                    boolean isOneSchool = pool.stream().allMatch(s -> s.getSchoolType() == firstSchool);
                    if (isOneSchool) {
                        tag.putString("school_filter", firstSchool.getId().toString());
                    }
                }
            });
            // Setting a return value cancels the original run, so the scroll gets no spell
            // container of its own here.
            cir.setReturnValue(stack);
        }
    }
}
