// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.world.item.component;

import java.util.List;
import net.minecraft.server.network.Filterable;

public record WritableBookContent(List<Filterable<String>> pages) {}
