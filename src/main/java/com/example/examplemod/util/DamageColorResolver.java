package com.example.examplemod.util;

import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.spells.SchoolType;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;

/**
 * 伤害颜色解析器
 * <p>
 * 职责单一：输入 DamageSource → 输出 RGB 颜色 int。
 * <ul>
 *   <li>法术伤害：查 School 注册表 → 返回法术门派配色</li>
 *   <li>其他伤害：返回固定默认色（普通白色 / 暴击橙色）</li>
 * </ul>
 */
public class DamageColorResolver {

    /** Key：DamageType 的 ResourceKey；Value：门派显示色的 RGB（无 alpha） */
    private static final Map<ResourceKey<DamageType>, Integer> SCHOOL_COLOR_CACHE = new HashMap<>();
    /** 标记是否已从 SchoolRegistry 完成首次填充 */
    private static boolean initialized = false;

    /** 默认色（普通攻击：纯白） */
    private static final int DEFAULT_COLOR = 0xFFFFFF;
    /** 暴击默认色（橙色） */
    private static final int DEFAULT_CRIT_COLOR = 0xFF6600;

    /**
     * 首次调用时从 SchoolRegistry 拉取全部门派的 DamageType ↔ 显示色。
     * 颜色取自 SchoolType 的 displayName 样式。
     */
    private static void ensureInitialized() {
        // The cache fills once. The flag is set even if the registry yielded nothing, so a later
        // call never reads SchoolRegistry again.
        if (initialized) return;
        for (SchoolType school : SchoolRegistry.REGISTRY) {
            ResourceKey<DamageType> damageType = school.getDamageType();
            // Schools with no damage type get no entry, so their damage falls through to the
            // default colours.
            if (damageType != null) {
                // 从 School 的 displayName Style 提取颜色
                TextColor color = school.getDisplayName().getStyle().getColor();
                // A school whose display name has no colour maps to white, the same value as
                // DEFAULT_COLOR.
                int rgb = (color != null) ? color.getValue() : DEFAULT_COLOR;
                SCHOOL_COLOR_CACHE.put(damageType, rgb);
            }
        }
        initialized = true;
    }

    /**
     * 核心解析：根据 DamageSource 返回显示颜色（RGB，无 alpha 通道）。
     * <p>
     * 优先级：法术门派色 > 暴击默认色 > 基础默认色。
     *
     * @param source 伤害来源
     * @param isCrit 是否为暴击
     * @return RGB 颜色整数（如 0xFF6600）
     */
    public static int resolve(DamageSource source, boolean isCrit) {
        ensureInitialized();

        // 1. 尝试获取 DamageType Key
        ResourceKey<DamageType> typeKey = source.typeHolder().unwrapKey().orElse(null);

        // 2. 命中门派缓存 → 返回门派色
        if (typeKey != null && SCHOOL_COLOR_CACHE.containsKey(typeKey)) {
            // A school colour wins even on a crit, because isCrit is never read on this path.
            return SCHOOL_COLOR_CACHE.get(typeKey);
        }

        // 3. 兜底：暴击用橙色，普通用纯白
        return isCrit ? DEFAULT_CRIT_COLOR : DEFAULT_COLOR;
    }
}
