// Stand-in for Jade: only the members examplemod uses.
package snownee.jade.api;

import net.minecraft.network.chat.Component;

/** The lines Jade shows for what the player looks at. */
public interface ITooltip {
    void add(Component line);
}
