/*
 * Checks that each reload listener loads one entry per generated data file, and that a founded
 * city ticked two days places at least one building in the level. Bad or incomplete JSON must
 * throw while the previously loaded goods stay in place. A fresh data run must reproduce the
 * committed generated files byte for byte and clear a stale one. The silver ore biome modifier
 * must follow its common-config flag, and the test restores both the flag and the modifiers at the
 * end.
 */
package com.melridor.crownfall.data;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.melridor.crownfall.TestHost;
import com.melridor.crownfall.config.CrownfallCommonConfig;
import com.melridor.crownfall.economy.GoodsManager;
import com.melridor.crownfall.military.UnitManager;
import com.melridor.crownfall.monster.ArtifactManager;
import com.melridor.crownfall.monster.SpeciesManager;
import com.melridor.crownfall.quest.QuestManager;
import com.melridor.crownfall.settlement.Building;
import com.melridor.crownfall.settlement.plan.CityPlanManager;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import standin.BiomeModifierLoader;
import standin.DataRunner;

class DataTest {
    @TempDir static Path dir;
    static TestHost host;

    @BeforeAll
    static void start() { host = TestHost.start(dir); }

    /**
     * Counts entries directly inside one generated data directory, found relative to the working
     * directory. It does not descend into subdirectories.
     */
    private static int files(String dataDir) throws Exception {
        try (Stream<Path> s = Files.list(Path.of("src/generated/resources/data/crownfall", dataDir))) { return (int) s.count(); }
    }

    @Test
    void start3_reloadListenersLoadGeneratedData() throws Exception {
        assertEquals(files("economy/goods"), GoodsManager.INSTANCE.getGoods().size());
        assertEquals(files("units"), UnitManager.INSTANCE.getUnits().size());
        assertEquals(files("monsters"), SpeciesManager.INSTANCE.getSpecies().size());
        assertEquals(files("artifacts"), ArtifactManager.INSTANCE.getArtifacts().size());
        assertEquals(files("quests"), QuestManager.INSTANCE.getQuests().size());
        assertEquals(files("city_plans"), CityPlanManager.INSTANCE.getPlans().size());
        assertEquals("Copper Penny", Component.m_237115_("item.crownfall.copper_penny").getString());

        assertEquals(1, host.cmd("crownfall debug spawncity 40"));
        assertEquals(1, host.cmd("crownfall debug tickcity 2"));
        ServerLevel level = host.server.m_129783_();
        // Takes the first building marked placed in the first city, and fails at orElseThrow if
        // two ticked days placed none.
        Building placed = host.state().getCities().iterator().next().getBuildings().stream().filter(Building::isPlaced).findFirst().orElseThrow();
        BoundingBox box = placed.getBox();
        boolean standing = false;
        // Scans the layer one above the box's bottom y and records whether any position there has
        // a block for which m_60795_ is false.
        for (int x = box.m_162395_(); x <= box.m_162399_(); x++)
            for (int z = box.m_162398_(); z <= box.m_162401_(); z++)
                standing |= !level.m_8055_(new BlockPos(x, box.m_162396_() + 1, z)).m_60795_();
        assertTrue(standing, "no blocks of " + placed.getPlanId() + " in " + box);
    }

    @Test
    void reloadListenersRejectBadOrMissingRequiredFields() {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("crownfall", "salt");
        // Goods JSON without base_price, or with a non-number base_price, must throw instead of
        // loading.
        assertThrows(RuntimeException.class, () -> GoodsManager.INSTANCE.reloadFrom(
                Map.of(id, JsonParser.parseString("{\"luxury\": true}")), null, null));
        assertThrows(RuntimeException.class, () -> GoodsManager.INSTANCE.reloadFrom(
                Map.of(id, JsonParser.parseString("{\"base_price\": \"cheap\"}")), null, null));
        Map<ResourceLocation, JsonElement> plan = Map.of(id, JsonParser.parseString("{\"min_stage\": 1, \"category\": \"housing\"}"));
        // A city plan holding only min_stage and category must throw as incomplete.
        assertThrows(RuntimeException.class, () -> CityPlanManager.INSTANCE.reloadFrom(plan, null, null));
        // The failed reloads above must leave the goods loaded at startup in place, so more than
        // one good remains.
        assertTrue(GoodsManager.INSTANCE.getGoods().size() > 1, "a failed reload keeps the loaded goods");
    }

    @Test
    void start4_freshDataRunReproducesCommittedFiles() throws Exception {
        Path out = dir.resolve("generated");
        // Runs the generators into a temp directory, with src/main/resources as the only input.
        DataRunner.run(out, List.of(Path.of("src/main/resources")));
        Path committed = Path.of("src/generated/resources");
        List<Path> expected, actual;
        try (Stream<Path> a = Files.walk(committed); Stream<Path> b = Files.walk(out)) {
            // Both trees are reduced to sorted relative file paths so the lists compare equal only
            // when the same files exist. Each file is then compared byte for byte.
            expected = a.filter(Files::isRegularFile).map(committed::relativize).sorted().toList();
            actual = b.filter(Files::isRegularFile).map(out::relativize).sorted().toList();
        }
        assertEquals(expected, actual);
        for (Path p : expected) assertArrayEquals(Files.readAllBytes(committed.resolve(p)), Files.readAllBytes(out.resolve(p)), p.toString());

        // A stale file with no generator behind it is added before the second run.
        Files.writeString(out.resolve("data/crownfall/recipes/stale.json"), "{}");
        DataRunner.Result again = DataRunner.run(out, List.of(Path.of("src/main/resources")));
        // The second run must yield a Result of 0, the number of committed files, and 1.
        assertEquals(new DataRunner.Result(0, expected.size(), 1), again);
    }

    @Test
    void gen1_configGatedBiomeModifierAddsSilverOreToOverworldBiomes() {
        ResourceKey<net.minecraft.world.level.biome.Biome> plains = ResourceKey.m_135785_(Registries.f_256952_, new ResourceLocation("plains"));
        ResourceKey<net.minecraft.world.level.biome.Biome> nether = ResourceKey.m_135785_(Registries.f_256952_, new ResourceLocation("nether_wastes"));
        // Plains must end up with silver_ore as its only underground ore feature, while the nether
        // biome gets none.
        var ores = BiomeModifierLoader.generationSettings(plains).getFeatures(GenerationStep.Decoration.UNDERGROUND_ORES);
        assertEquals(List.of(ResourceLocation.fromNamespaceAndPath("crownfall", "silver_ore")),
                ores.stream().map(h -> h.m_203543_().orElseThrow().m_135782_()).toList());
        assertEquals(List.of(), BiomeModifierLoader.generationSettings(nether).getFeatures(GenerationStep.Decoration.UNDERGROUND_ORES));

        // Turning the flag off and reapplying the modifiers must remove the ore from plains. The
        // finally block sets the flag back and reapplies so later tests see the ore again.
        CrownfallCommonConfig.GENERATE_SILVER_ORE.set(false);
        try {
            BiomeModifierLoader.apply(BiomeModifierLoader.vanillaBiomes());
            assertEquals(List.of(), BiomeModifierLoader.generationSettings(plains).getFeatures(GenerationStep.Decoration.UNDERGROUND_ORES));
        } finally {
            CrownfallCommonConfig.GENERATE_SILVER_ORE.set(true);
            BiomeModifierLoader.apply(BiomeModifierLoader.vanillaBiomes());
        }
    }
}
