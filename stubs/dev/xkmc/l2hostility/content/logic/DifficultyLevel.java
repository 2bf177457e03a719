// Stand-in for L2Hostility: only the members examplemod uses.
package dev.xkmc.l2hostility.content.logic;

import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.attachment.AttachmentType;

public class DifficultyLevel {
    /** Each entity's hostility level (a player's grows as it kills); 0 until set. */
    private static final AttachmentType<Integer> LEVEL = AttachmentType.builder(() -> 0).build();

    public static int ofAny(Entity entity) { return entity.getData(LEVEL); }
    public static void set(Entity entity, int level) { entity.setData(LEVEL, level); }
}
