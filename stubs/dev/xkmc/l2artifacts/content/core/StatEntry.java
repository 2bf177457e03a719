// Stand-in for L2Artifacts: only the members examplemod uses.
package dev.xkmc.l2artifacts.content.core;

import dev.xkmc.l2artifacts.content.config.StatType;
import java.util.Locale;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import org.jetbrains.annotations.Nullable;

/** One rolled stat of an artifact and its value. */
public record StatEntry(Holder<StatType> type, double value) {
    /** The stat's tooltip line, e.g. "+1.50 l2artifacts:attack". */
    public Component getTooltip(@Nullable Player player) {
        return Component.literal(String.format(Locale.ROOT, "+%.2f %s", value, type.getRegisteredName()));
    }
}
