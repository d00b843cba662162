// Stand-in host: the data run (GatherDataEvent with client and server providers, written into src/generated/resources).
package standin;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Stream;

import com.google.common.hash.HashCode;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataGenerator;
import net.minecraft.data.DataProvider;
import net.minecraft.resources.ResourceKey;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.data.event.GatherDataEvent;
import net.minecraftforge.registries.ForgeRegistries;

public final class DataRunner {
    private DataRunner() {}

    /** Writes into src/generated/resources of the working directory, or into the folder after --output. */
    public static void main(String[] args) throws IOException {
        int at = Arrays.asList(args).indexOf("--output");
        Path project = Paths.get("").toAbsolutePath();
        Path out = at >= 0 ? Paths.get(args[at + 1]) : project.resolve("src/generated/resources");
        Result result = run(out, List.of(project.resolve("src/main/resources")));
        System.out.println("Data generation: " + result.written() + " files written, " + result.unchanged()
                + " unchanged, " + result.removed() + " removed, in " + out);
    }

    public record Result(int written, int unchanged, int removed) {}

    /** Loads the mod, posts GatherDataEvent and runs every added provider in order; removes files no provider wrote. */
    public static Result run(Path out, List<Path> existingPacks) throws IOException {
        ModLoader.load(Dist.CLIENT);
        Files.createDirectories(out);
        List<Path> packs = new ArrayList<>(existingPacks);
        packs.add(out);
        DataGenerator generator = new DataGenerator(out);
        ExistingFileHelper files = new ExistingFileHelper(packs, true);
        CompletableFuture<HolderLookup.Provider> lookup = CompletableFuture.completedFuture(vanillaLookup());
        ModLoader.modBus().post(new GatherDataEvent(generator, files, lookup, true, true));
        Output output = new Output();
        for (DataProvider provider : generator.getProvidersToRun()) {
            try {
                provider.m_213708_(output).join();
            } catch (RuntimeException e) {
                throw new IllegalStateException("Data provider " + provider.m_6055_() + " failed: " + e.getMessage(), e);
            }
        }
        // Every file under the output folder that this run did not write or match is deleted.
        // Minecraft's data run removes only stale outputs recorded in its cache.
        int removed = 0;
        List<Path> all;
        try (Stream<Path> walk = Files.walk(out)) {
            all = walk.sorted(Comparator.reverseOrder()).toList();
        }
        for (Path p : all) {
            if (Files.isRegularFile(p) && !output.seen.contains(p.toAbsolutePath().normalize())) {
                Files.delete(p);
                removed++;
            } else if (Files.isDirectory(p) && !p.equals(out)) {
                try (Stream<Path> list = Files.list(p)) {
                    if (list.findAny().isEmpty()) Files.delete(p);
                }
            }
        }
        return new Result(output.written.size(), output.seen.size() - output.written.size(), removed);
    }

    /** The registries the data run looks things up in: vanilla biomes with their tags, the mod's biome modifier codecs. */
    private static HolderLookup.Provider vanillaLookup() {
        // The lookup holds only biomes and the modifier codecs. The real data run gets all vanilla
        // registries, so a provider asking for any other registry finds none here.
        Map<ResourceKey<?>, MappedRegistry<?>> registries = new LinkedHashMap<>();
        registries.put(Registries.f_256952_, BiomeModifierLoader.vanillaBiomes());
        registries.put(ForgeRegistries.Keys.BIOME_MODIFIER_SERIALIZERS, BiomeModifierLoader.serializers());
        return BiomeModifierLoader.lookup(registries);
    }

    /** Minecraft's CachedOutput: writes a file only when its content changed, and remembers every file written. */
    private static final class Output implements CachedOutput {
        final Set<Path> seen = ConcurrentHashMap.newKeySet();
        final Set<Path> written = ConcurrentHashMap.newKeySet();

        /**
         * The hash argument is ignored and the bytes are compared directly. Minecraft compares
         * hashes kept in a cache folder, which this never writes.
         */
        @Override
        public void m_213871_(Path path, byte[] data, HashCode hash) throws IOException { // writeIfNeeded
            Path p = path.toAbsolutePath().normalize();
            if (!seen.add(p)) throw new IllegalStateException("Duplicate file " + p);
            if (Files.isRegularFile(p) && Arrays.equals(Files.readAllBytes(p), data)) return;
            Files.createDirectories(p.getParent());
            Files.write(p, data);
            written.add(p);
        }
    }
}
