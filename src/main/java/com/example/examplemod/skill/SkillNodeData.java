/*
 * Converts skill nodes to and from plain objects that Gson writes and reads as one pretty-printed
 * JSON array in examplemod/skills.json under the game config directory. saveAll maps every node
 * through fromNode and overwrites the file. loadAll reads the array back and maps each entry
 * through toNode, which rebuilds the node through SkillNode's own constructor and setters.
 */
package com.example.examplemod.skill;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.neoforged.fml.loading.FMLPaths;

public class SkillNodeData {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_FILE = FMLPaths.CONFIGDIR.get().resolve("examplemod/skills.json");

    public String id;
    /**
     * Gson builds entries with the no-argument constructor, so fields left out of the JSON keep
     * these defaults: maxRank 1, empty lists and ADD_VALUE.
     */
    public int maxRank = 1;
    public float x, y;
    public List<String> parents = new ArrayList<>();
    public String spellId;
    public String icon;   
    public List<BonusEntry> bonuses = new ArrayList<>();

    public static class BonusEntry {
        public String attribute;
        public double amount;
        public String operation = "ADD_VALUE";
    }

    public static SkillNode toNode(SkillNodeData data) {
        // maxRank goes through the constructor, so a stored value below 1 is kept as it is.
        SkillNode node = new SkillNode(data.id, data.maxRank);
        node.setPosition(data.x, data.y);
        node.getParents().addAll(data.parents);

        // A spell id that is not a valid resource location throws, and loadAll then skips the
        // entry. A lookup that returns null just leaves the node without a spell.
        if (data.spellId != null && !data.spellId.isBlank()) {
            AbstractSpell spell = SpellRegistry.getSpell(ResourceLocation.parse(data.spellId));
            if (spell != null) {
                node.setSpell(spell); 
            }
        }

        // This runs after the spell is set, so an explicit icon overrides the spell's own icon.
        if (data.icon != null && !data.icon.isBlank()) {
            node.setIcon(ResourceLocation.parse(data.icon));
        }

        // 遍历列表添加所有加成
        if (data.bonuses != null) {
            for (BonusEntry b : data.bonuses) {
                // An unknown operation name throws, and loadAll then skips this node.
                AttributeModifier.Operation op = AttributeModifier.Operation.valueOf(b.operation);
                node.addBonus(b.attribute, b.amount, op);
            }
        }
        return node;
    }

    public static SkillNodeData fromNode(SkillNode node) {
        SkillNodeData data = new SkillNodeData();
        data.id = node.getId();
        data.maxRank = node.getMaxRank();
        data.x = node.getX();
        data.y = node.getY();
        // The parents are copied, so later edits to this data object do not touch the node.
        data.parents = new ArrayList<>(node.getParents());

        if (node.getSpell() != null) {
            data.spellId = node.getSpell().getSpellId(); 
        }
        
        if (node.getIcon() != null) {
            // The icon is written even when it came from the spell, and on load setIcon then sets
            // the same value again after setSpell.
            data.icon = node.getIcon().toString();
        }

        // 将节点中的所有 AttributeBonus 转换并保存
        for (SkillNode.AttributeBonus b : node.getBonuses()) {
            BonusEntry entry = new BonusEntry();
            entry.attribute = b.attributeId().toString(); // 保存为完整路径
            entry.amount = b.amountPerRank();
            entry.operation = b.operation().name();
            data.bonuses.add(entry);
        }
        return data;
    }

    public static void saveAll(Collection<SkillNode> nodes) {
        List<SkillNodeData> list = new ArrayList<>();
        for (SkillNode n : nodes) list.add(fromNode(n));
        try {
            // Missing folders are created first, and any I/O failure is only printed, not passed
            // to the caller.
            Files.createDirectories(CONFIG_FILE.getParent());
            try (Writer writer = Files.newBufferedWriter(CONFIG_FILE)) {
                GSON.toJson(list, writer);
            }
        } catch (IOException e) { e.printStackTrace(); }
    }

    public static List<SkillNode> loadAll() {
        // A missing file, a null parse result or a failure reading the file as a whole each give
        // an empty list.
        if (!Files.exists(CONFIG_FILE)) return Collections.emptyList();
        try (Reader reader = Files.newBufferedReader(CONFIG_FILE)) {
            List<SkillNodeData> list = GSON.fromJson(reader, new TypeToken<List<SkillNodeData>>(){}.getType());
            if (list == null) return Collections.emptyList();
            List<SkillNode> result = new ArrayList<>();
            for (SkillNodeData d : list) {
                // An entry that does not parse is skipped, so the rest of the stored tree loads
                // and is not replaced by the defaults.
                try {
                    result.add(toNode(d));
                } catch (Exception e) { e.printStackTrace(); }
            }
            return result;
        } catch (Exception e) { e.printStackTrace(); }
        return Collections.emptyList();
    }
}
