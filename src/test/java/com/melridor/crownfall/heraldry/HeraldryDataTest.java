/*
 * Checks that a coat of arms survives both encodings, packed and NBT, and that enum lookups by
 * index wrap in both directions.
 */
package com.melridor.crownfall.heraldry;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class HeraldryDataTest {

    @Test
    void armsSurvivePackingAndNbt() {
        HeraldryData arms = new HeraldryData(Tincture.byIndex(5), Division.byIndex(3),
                Tincture.byIndex(2), Charge.byIndex(4), Tincture.byIndex(7));
        assertEquals(arms, HeraldryData.unpack(arms.pack()));
        assertEquals(arms, HeraldryData.fromNbt(arms.toNbt()));
    }

    @Test
    void indicesWrapAround() {
        // Index -1 gives the last value and index length the first, so byIndex works modulo the
        // enum size.
        assertEquals(Division.values()[Division.values().length - 1], Division.byIndex(-1));
        assertEquals(Tincture.values()[0], Tincture.byIndex(Tincture.values().length));
    }
}
