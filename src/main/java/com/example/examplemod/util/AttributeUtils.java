/*
 * Looks up a description for an attribute in the loaded client language by trying three
 * translation keys in turn, and returns null when none of them exists.
 */
package com.example.examplemod.util;

import net.minecraft.client.resources.language.I18n;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;

import org.jetbrains.annotations.Nullable;

/**
 * 属性描述文本工具
 */
public class AttributeUtils {
    /**
     * The keys are tried in this order: the attribute's own description key plus .desc, then
     * namespace.path.desc, then attribute.namespace.path.desc, and the first present key wins. id
     * is read only after the first key misses.
     */
    public static @Nullable String getAttributeDescription(ResourceLocation id, Attribute attr) {
        if (attr == null) return null;

        String baseKey = attr.getDescriptionId();
        // 属性自身翻译键加 .desc
        String descKey = baseKey + ".desc";
        if (I18n.exists(descKey)) return I18n.get(descKey);

        // 回退: namespace.path.desc
        String fallbackKey1 = id.getNamespace() + "." + id.getPath() + ".desc";
        if (I18n.exists(fallbackKey1)) return I18n.get(fallbackKey1);

        // 回退: attribute.namespace.path.desc
        String fallbackKey2 = "attribute." + id.getNamespace() + "." + id.getPath() + ".desc";
        if (I18n.exists(fallbackKey2)) return I18n.get(fallbackKey2);
        return null;
    }
}
