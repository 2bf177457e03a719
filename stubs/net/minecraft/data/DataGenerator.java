// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.data;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/** A data run: the providers added to it, run in order into one output folder. */
public class DataGenerator {
    private final PackOutput packOutput;
    public final List<DataProvider> providers = new ArrayList<>();

    public DataGenerator(Path output) { packOutput = new PackOutput(output); }

    public PackOutput getPackOutput() { return packOutput; }

    public <T extends DataProvider> T addProvider(boolean run, T provider) {
        if (run) providers.add(provider);
        return provider;
    }

    public void run() {
        for (DataProvider p : providers) p.run(CachedOutput.NO_CACHE).join();
    }
}
