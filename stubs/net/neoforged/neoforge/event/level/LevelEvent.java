// Stand-in for NeoForge 21.1: only the members examplemod uses.
package net.neoforged.neoforge.event.level;

import net.minecraft.world.level.Level;
import net.neoforged.bus.api.Event;

public abstract class LevelEvent extends Event {
    private final Level level;

    protected LevelEvent(Level level) { this.level = level; }

    public Level getLevel() { return level; }

    /** Posted when a level has loaded. */
    public static class Load extends LevelEvent {
        public Load(Level level) { super(level); }
    }
}
