/*
 * Gives scrolls flagged is_unidentified in their custom data their own use, name and tooltip,
 * leaving unflagged scrolls to the original methods. On server-side use, the stored rarity (COMMON
 * when missing or unreadable) and optional school id pick a random eligible spell, and a new
 * scroll holding that spell at a matching level replaces the unidentified one through
 * UnidentifiedItemHelper. The client only reports success and leaves the outcome to the server.
 * Eligible spells per rarity are held in a static map that is filled on first request and never
 * cleared.
 */
package com.example.examplemod.mixin.ironsspellbooks;

import com.example.examplemod.util.UnidentifiedItemHelper;

import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.ISpellContainer;
import io.redspace.ironsspellbooks.api.spells.SchoolType;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;
import io.redspace.ironsspellbooks.item.Scroll;
import io.redspace.ironsspellbooks.registries.ItemRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * 法术卷轴 Scroll.java 的 mixin, 做三件事:
 * 1. use() 处理未鉴定卷轴 - 右键将未鉴定卷轴换成已知卷轴.
 *    机制: 按稀有度 + (可选流派) 随机产出一个已知卷轴.
 * 2. getName() 给未鉴定卷轴单独的名称 "未鉴定的[稀有度名]法术卷轴".
 * 3. appendHoverText() 给未鉴定卷轴 tooltip 显示流派限定 + 右键解读提示.
 */
@Mixin(value = Scroll.class, remap = false)
public abstract class MixinScroll extends Item {

    /**
     * Needed only so the class compiles, since it extends Item, whose constructor takes
     * Properties.
     */
    public MixinScroll(Properties properties) {
        super(properties);
    }

    /**
     * Caches each rarity's loot-eligible spells. An entry reflects the registry at its first
     * lookup and is not rebuilt afterwards.
     */
    @Unique
    private static final Map<SpellRarity, List<AbstractSpell>> YOURMOD_SPELLS_BY_RARITY = new ConcurrentHashMap<>();

    @Unique
    private static List<AbstractSpell> yourMod$spellsFor(SpellRarity rarity) {
        // A spell qualifies when it is enabled, is not the "none" spell, allows looting, and its
        // minimum and maximum rarity bracket the requested rarity's value. computeIfAbsent on the
        // concurrent map builds each list at most once.
        return YOURMOD_SPELLS_BY_RARITY.computeIfAbsent(rarity, r -> SpellRegistry.REGISTRY.stream()
                .filter(s -> s.isEnabled()
                        && s != SpellRegistry.none()
                        && s.allowLooting()
                        && r.getValue() >= s.getMinRarity()
                        && r.getValue() <= s.getMaxRarity())
                .toList());
    }

    /** 安全读取卷轴稀有度 NBT, 解析失败返回 COMMON. 错误 NBT 不应阻断右键使用链路. */
    @Unique
    private static SpellRarity yourMod$safeGetRarity(CompoundTag tag) {
        // Trims and upper-cases with Locale.ROOT before valueOf, so " rare " reads as RARE. A
        // missing key, a blank value or an unknown name all fall back to COMMON.
        if (tag.contains("spell_rarity")) {
            String str = tag.getString("spell_rarity").trim();
            if (!str.isEmpty()) {
                try {
                    return SpellRarity.valueOf(str.toUpperCase(Locale.ROOT));
                } catch (IllegalArgumentException ignored) {
                    // 非法值走兜底
                }
            }
        }
        return SpellRarity.COMMON;
    }

    @Unique
    private static CompoundTag yourMod$readTag(ItemStack stack) {
        CustomData data = stack.get(DataComponents.CUSTOM_DATA);
        // A stack without custom data yields an empty tag, so every flag read from it is false and
        // every string read from it is empty.
        return data == null ? new CompoundTag() : data.getUnsafe();
    }

    @Inject(method = "use", at = @At("HEAD"), cancellable = true)
    private void handleScrollUse(Level level, Player player, InteractionHand hand,
                                  CallbackInfoReturnable<InteractionResultHolder<ItemStack>> cir) {
        ItemStack heldStack = player.getItemInHand(hand);
        CompoundTag tag = yourMod$readTag(heldStack);
        // Unflagged scrolls return without a value, so the original use runs unchanged.
        if (!tag.getBoolean("is_unidentified")) {
            return;
        }

        // 客户端: 跳过，实际鉴定在服务端进行
        if (level.isClientSide) {
            // Success on the client cancels the original use there, while the server alone decides
            // and applies the result.
            cir.setReturnValue(InteractionResultHolder.sidedSuccess(heldStack, true));
            return;
        }

        // 服务端: 检查空间 + 发放已知卷轴
        if (!UnidentifiedItemHelper.hasRoomForIdentify(player, heldStack)) {
            player.sendSystemMessage(UnidentifiedItemHelper.fullMessage());
            cir.setReturnValue(InteractionResultHolder.fail(heldStack));
            return;
        }
        SpellRarity targetRarity = yourMod$safeGetRarity(tag);
        // A null filter means any school is accepted.
        String schoolFilter = tag.contains("school_filter") ? tag.getString("school_filter") : null;

        ItemStack identifiedScroll = yourMod$createIdentifiedScroll(targetRarity, schoolFilter, player.getRandom());
        // If no spell matches the rarity and school, no return value is set and the original use
        // runs on the still-unidentified stack.
        if (identifiedScroll.isEmpty()) {
            return;  // 池子为空, 交回原版处理
        }
        // The helper receives the hand, the held stack and the new scroll, along with the level-up
        // sound and the chat prefix for the identified result.
        UnidentifiedItemHelper.deliver(player, hand, heldStack, identifiedScroll, 12,
                net.minecraft.sounds.SoundEvents.PLAYER_LEVELUP, 0.6F, 1.2F, "鉴定出卷轴: ");
        cir.setReturnValue(InteractionResultHolder.consume(heldStack));
    }

    /**
     * 在满足稀有度 + 流派过滤的可用法术池里随机抽一个, 等级优先选换算成该稀有度的等级,
     * 无则回退该稀有度的最低等级.
     * 返回 {@link ItemStack#EMPTY} 表示池子为空.
     */
    @Unique
    private ItemStack yourMod$createIdentifiedScroll(SpellRarity targetRarity, String schoolFilter,
                                                      net.minecraft.util.RandomSource random) {
        // Narrows the cached rarity list by comparing each school id string with the stored
        // filter; a filter that matches no school leaves the pool empty.
        List<AbstractSpell> pool = yourMod$spellsFor(targetRarity).stream()
                .filter(s -> schoolFilter == null || s.getSchoolType().getId().toString().equals(schoolFilter))
                .toList();
        if (pool.isEmpty()) {
            return ItemStack.EMPTY;
        }
        AbstractSpell chosen = pool.get(random.nextInt(pool.size()));
        List<Integer> matchingLevels = new ArrayList<>();
        // Collects every level at which the chosen spell has exactly the target rarity; for a
        // spell whose levels 3 and 4 are RARE, a RARE target picks 3 or 4 with equal chance.
        for (int lvl = chosen.getMinLevel(); lvl <= chosen.getMaxLevel(); lvl++) {
            if (chosen.getRarity(lvl) == targetRarity) {
                matchingLevels.add(lvl);
            }
        }
        // When no level lands on the target rarity, the spell's own minimum level for that rarity
        // is used instead.
        int level = matchingLevels.isEmpty()
                ? chosen.getMinLevelForRarity(targetRarity)
                : matchingLevels.get(random.nextInt(matchingLevels.size()));

        ItemStack result = new ItemStack(ItemRegistry.SCROLL.get());
        // Writes the chosen spell and level into a fresh scroll, which the caller hands to the
        // player in place of the unidentified one.
        ISpellContainer.createScrollContainer(chosen, level, result);
        return result;
    }

    @Inject(method = "getName", at = @At("HEAD"), cancellable = true)
    private void overrideUnidentifiedName(ItemStack stack, CallbackInfoReturnable<Component> cir) {
        CompoundTag tag = yourMod$readTag(stack);
        if (!tag.getBoolean("is_unidentified")) return;

        SpellRarity rarity = yourMod$safeGetRarity(tag);
        // Builds the name from the stored rarity's display name; unreadable rarity data shows as
        // COMMON, the same rarity identification would use.
        cir.setReturnValue(Component.literal("未鉴定的")
                .append(rarity.getDisplayName())
                .append(Component.literal("法术卷轴")));
    }

    @Inject(method = "appendHoverText", at = @At("HEAD"), cancellable = true)
    private void overrideUnidentifiedTooltip(ItemStack stack, Item.TooltipContext ctx,
                                             List<Component> lines, TooltipFlag flag, CallbackInfo ci) {
        CompoundTag tag = yourMod$readTag(stack);
        if (!tag.getBoolean("is_unidentified")) return;

        // 流派限定提示
        if (tag.contains("school_filter")) {
            // The school line is added only when the stored id resolves to a registered school.
            SchoolType school = SchoolRegistry.getSchool(ResourceLocation.parse(tag.getString("school_filter")));
            if (school != null) {
                lines.add(Component.empty()
                        .append(school.getDisplayName())
                        .append(Component.literal("学派限定")));
            }
        }
        lines.add(Component.literal("右键解读法术"));
        // Cancelling skips the original tooltip lines, so an unidentified scroll shows only the
        // school hint and the right-click hint.
        ci.cancel();
    }
}
