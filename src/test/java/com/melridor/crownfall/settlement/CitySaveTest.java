/*
 * Tests that round-trip City through save and City.load. The first test fills every kind of field
 * (stage, stock, nation, buildings, sites and repair ledger) and checks each value after loading.
 * The second builds a tag by hand with only Id, Name, Center and RepairedAbstract and checks the
 * defaults that load fills in.
 */
package com.melridor.crownfall.settlement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.world.level.levelgen.structure.BoundingBox;

class CitySaveTest {

    @Test
    void cityRoundTripsThroughNbt() {
        City city = new City(UUID.randomUUID(), "Oakby", new BlockPos(100, 64, -40), 48);
        city.setStage(CityStage.VILLAGE);
        city.setPopulation(37);
        city.addTreasury(1234);
        city.setStock("grain", 20);
        city.setNationId("n3");
        city.getBuildings().add(new Building("house_s0", new BoundingBox(0, 64, 0, 6, 69, 6), 1, 80, true));
        ConstructionSite site = new ConstructionSite("well_s0", new BlockPos(5, 64, 5), 30);
        // advance(12) must come back as 12 placed blocks.
        site.advance(12);
        city.getSites().add(site);
        city.getRepairLedger().add(new City.DamagedBlock(new BlockPos(1, 65, 1), new CompoundTag()));

        City loaded = City.load(city.save());
        assertEquals(city.getId(), loaded.getId());
        assertEquals(new BlockPos(100, 64, -40), loaded.getCenter());
        assertEquals(CityStage.VILLAGE, loaded.getStage());
        assertEquals(37, loaded.getPopulation());
        assertEquals(1234, loaded.getTreasury());
        assertEquals(20, loaded.getStock("grain"));
        assertEquals("n3", loaded.getNationId());
        // The occupier nation is never set, so it must load as null.
        assertNull(loaded.getOccupierNationId());
        assertEquals(80, loaded.getBuildings().get(0).getIntegrity());
        assertEquals(12, loaded.getSites().get(0).getPlacedBlocks());
        assertEquals(new BlockPos(1, 65, 1), loaded.getRepairLedger().get(0).pos());
    }

    @Test
    void oldSavesGetFullWallsAndRepairsClampedToTheLedger() {
        CompoundTag tag = new CompoundTag();
        tag.m_128362_("Id", UUID.randomUUID());
        tag.m_128359_("Name", "Old");
        tag.m_128365_("Center", NbtUtils.m_129224_(BlockPos.f_121853_));
        // The tag stores 9, but the repair ledger is empty, so load clamps the value to 0.
        tag.m_128405_("RepairedAbstract", 9);
        City loaded = City.load(tag);
        // The tag has no wall integrity, so load fills in 100.
        assertEquals(100, loaded.getWallIntegrity());
        assertEquals(0, loaded.getRepairedAbstract());
    }
}
