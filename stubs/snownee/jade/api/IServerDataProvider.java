// Stand-in for Jade: only the members examplemod uses.
package snownee.jade.api;

import net.minecraft.nbt.CompoundTag;

/** Runs on the server for what the player looks at; the data goes to the client with the accessor. */
public interface IServerDataProvider<T> extends IJadeProvider {
    void appendServerData(CompoundTag data, T accessor);
}
