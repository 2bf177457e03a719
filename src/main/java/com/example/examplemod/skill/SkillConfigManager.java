/*
 * Saves the skill tree as pretty-printed JSON to examplemod/skills.json under the FML config
 * directory, and reads it back with Gson. saveToFile flattens each SkillNode into NodeData and
 * BonusData objects made of plain public fields. loadFromFile returns those objects as read,
 * without building SkillNode instances. Both methods print I/O errors and carry on instead of
 * throwing.
 */
package com.example.examplemod.skill;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import net.neoforged.fml.loading.FMLPaths;

public class SkillConfigManager {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_PATH = FMLPaths.CONFIGDIR.get().resolve("examplemod/skills.json");

    /**
     * Fields left out of the JSON keep the initial values set here, such as maxRank 1 and empty
     * parent and bonus lists.
     */
    public static class NodeData {
        public String id;
        public int maxRank = 1;
        public float x;
        public float y;
        public List<String> parents = new ArrayList<>();
        public String spellId;
        public List<BonusData> bonuses = new ArrayList<>();
    }

    public static class BonusData {
        public String attribute;
        public double amount;
        /**
         * Holds the name() of the bonus operation enum, and stays ADD_VALUE when the key is
         * absent.
         */
        public String operation = "ADD_VALUE";
    }

    public static void saveToFile(Collection<SkillNode> nodes) {
        List<NodeData> dataToSave = new ArrayList<>();

        for (SkillNode n : nodes) {
            NodeData data = new NodeData();
            data.id = n.getId();
            data.maxRank = n.getMaxRank();
            data.x = n.getX();
            data.y = n.getY();
            data.parents = new ArrayList<>(n.getParents());

            if (n.getSpell() != null) {
                data.spellId = n.getSpell().getSpellId();
            }

            for (SkillNode.AttributeBonus b : n.getBonuses()) {
                BonusData bd = new BonusData();
                bd.attribute = b.attributeName();
                bd.amount = b.amountPerRank();
                bd.operation = b.operation().name();
                data.bonuses.add(bd);
            }

            dataToSave.add(data);
        }

        try {
            // Creates the examplemod folder first so that opening the writer does not fail on a
            // missing directory.
            Files.createDirectories(CONFIG_PATH.getParent());
            try (Writer writer = Files.newBufferedWriter(CONFIG_PATH)) {
                GSON.toJson(dataToSave, writer);
            }
        } catch (IOException e) {
            // Failures are only printed, so callers get no signal that the save did not happen.
            e.printStackTrace();
        }
    }

    public static List<NodeData> loadFromFile() {
        // When no file exists yet, the result is an empty list rather than an error.
        if (!Files.exists(CONFIG_PATH)) {
            return Collections.emptyList();
        }

        try (Reader reader = Files.newBufferedReader(CONFIG_PATH)) {
            Type listType = new TypeToken<List<NodeData>>() {}.getType();
            return GSON.fromJson(reader, listType);
        } catch (Exception e) {
            e.printStackTrace();
            return Collections.emptyList();
        }
    }
}
