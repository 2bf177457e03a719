/*
 * Holds one player's mutable skill state: unspent points, a rank for each skill node id, and how
 * many food milestones have already been turned into points. CODEC is the saved form and
 * STREAM_CODEC the network form. Both rebuild the object through the three-argument constructor,
 * which copies the rank map so that setRank can change it.
 */
package com.example.examplemod.skill;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public class PlayerSkillData {

    /**
     * The claimed_milestones key is optional and decodes as 0 when absent; points and ranks are
     * required.
     */
    public static final Codec<PlayerSkillData> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.INT.fieldOf("points").forGetter(PlayerSkillData::getPoints),
            Codec.unboundedMap(Codec.STRING, Codec.INT).fieldOf("ranks").forGetter(PlayerSkillData::getAllocatedRanks),
            Codec.INT.optionalFieldOf("claimed_milestones", 0).forGetter(PlayerSkillData::getClaimedMilestones)
    ).apply(instance, (points, ranks, claimed) -> new PlayerSkillData(points, ranks, claimed)));

    /**
     * Points and the milestone count travel as variable-length ints, and ranks as a node-id to
     * rank map that is decoded into a HashMap.
     */
    public static final StreamCodec<ByteBuf, PlayerSkillData> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT,
            PlayerSkillData::getPoints,
            ByteBufCodecs.map(HashMap::new, ByteBufCodecs.STRING_UTF8, ByteBufCodecs.VAR_INT),
            PlayerSkillData::getAllocatedRanks,
            ByteBufCodecs.VAR_INT,
            PlayerSkillData::getClaimedMilestones,
            (points, ranks, claimed) -> new PlayerSkillData(points, ranks, claimed)
    );

    private int points;
    private final Map<String, Integer> allocatedRanks;
    private int claimedMilestones;

    public PlayerSkillData() {
        // A fresh player starts with 5 points, no ranks and no claimed milestones.
        this(5, new HashMap<>(), 0);
    }

    public PlayerSkillData(int points, Map<String, Integer> ranks, int claimedMilestones) {
        this.points = points;
        this.allocatedRanks = new HashMap<>(ranks); // Create a mutable copy
        this.claimedMilestones = claimedMilestones;
    }

    public int getPoints() { return points; }
    public void setPoints(int points) { this.points = points; }

    /**
     * Returns the live map, so any change made through it changes this object's ranks.
     */
    public Map<String, Integer> getAllocatedRanks() { return allocatedRanks; }
    public int getRank(String nodeId) { return allocatedRanks.getOrDefault(nodeId, 0); }
    public void setRank(String nodeId, int rank) { allocatedRanks.put(nodeId, rank); }

    public int getClaimedMilestones() { return claimedMilestones; }
    public void setClaimedMilestones(int claimed) { this.claimedMilestones = claimed; }

    /**
     * Pays out only the milestones not yet claimed. With 2 claimed, a total of 5 and 3 points
     * each, points rise by 9 and the count becomes 5. A total equal to or below the claimed count
     * changes nothing and returns false.
     */
    public boolean updateFoodMilestones(int totalMilestones, int pointsPerMilestone) {
        if (totalMilestones > claimedMilestones) {
            int newMilestones = totalMilestones - claimedMilestones;
            points += newMilestones * pointsPerMilestone;
            claimedMilestones = totalMilestones;
            return true; // Points were updated
        }
        return false; // No new milestones
    }
}
