// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag NORMAL = () -> false;
    TooltipFlag ADVANCED = () -> true;

    boolean isAdvanced();

    /** The flags from the advanced-tooltips option (F3+H). */
    record Default(boolean isAdvanced) implements TooltipFlag {
        public static final Default NORMAL = new Default(false), ADVANCED = new Default(true);
    }


    /** Whether Shift is held on the client keyboard while the tooltip is built. */
    default boolean hasShiftDown() { return net.minecraft.client.gui.screens.Screen.hasShiftDown(); }
}
