// Stand-in for Minecraft's DataGenerator: only what Crownfall calls.
package net.minecraft.data;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Collects the providers a datagen run executes. */
public class DataGenerator {
    private final PackOutput packOutput;
    private final List<DataProvider> providersToRun = new ArrayList<>();

    public DataGenerator(Path outputFolder) { this.packOutput = new PackOutput(outputFolder); }

    public PackOutput getPackOutput() { return packOutput; }

    /** Registers provider to run when run is true; returns it either way. */
    public <T extends DataProvider> T addProvider(boolean run, T provider) {
        if (run) {
            providersToRun.add(provider);
        }
        return provider;
    }

    public List<DataProvider> getProvidersToRun() { return Collections.unmodifiableList(providersToRun); }
}
