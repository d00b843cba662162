/*
 * Holds a fixed, ordered list of 40 goods, each with a base price and a luxury flag. EconomySim
 * indexes every per-good array by position in this list, so inserting, removing or reordering
 * entries moves goods to other array slots and changes seeded results. Five entries (spices, silk,
 * incense, relics, books) are luxuries, whose consumption the simulation scales down in towns
 * under 200 inhabitants.
 */
package com.melridor.crownfall.economy;

import java.util.List;

/** The 40-good medieval baseline. */
public final class DefaultGoods {

    /**
     * Each entry goes through GoodDef's constructor check, so a zero or negative price here throws
     * the first time the class is initialised. List.of makes the list unmodifiable.
     */
    public static final List<GoodDef> ALL = List.of(
            // ── Food ──
            new GoodDef("grain",      4,  false),
            new GoodDef("bread",      6,  false),
            new GoodDef("hardtack",   8,  false),
            new GoodDef("fish",       5,  false),
            new GoodDef("meat",       10, false),
            new GoodDef("salt",       12, false),
            new GoodDef("ale",        8,  false),
            new GoodDef("mead",       14, false),
            new GoodDef("wine",       25, false),
            // ── Materials ──
            new GoodDef("timber",     6,  false),
            new GoodDef("planks",     9,  false),
            new GoodDef("firewood",   4,  false),
            new GoodDef("stone",      5,  false),
            new GoodDef("clay",       4,  false),
            new GoodDef("tiles",      10, false),
            new GoodDef("thatch",     3,  false),
            new GoodDef("wool",       8,  false),
            new GoodDef("cloth",      18, false),
            new GoodDef("dye",        20, false),
            new GoodDef("leather",    12, false),
            new GoodDef("furs",       15, false),
            new GoodDef("iron",       30, false),
            new GoodDef("copper",     16, false),
            new GoodDef("silver",     80, false),
            new GoodDef("gold",       200,false),
            new GoodDef("coal",       8,  false),
            // ── Goods ──
            new GoodDef("tools",      40, false),
            new GoodDef("weapons",    60, false),
            new GoodDef("armor",      90, false),
            new GoodDef("horses",     300,false),
            new GoodDef("oil",        22, false),
            new GoodDef("spices",     120,true),
            new GoodDef("silk",       150,true),
            new GoodDef("incense",    100,true),
            new GoodDef("relics",     250,true),
            new GoodDef("books",      90, true),
            // ── Common medieval staples ──
            new GoodDef("pottery",    9,  false),
            new GoodDef("candles",    7,  false),
            new GoodDef("rope",       8,  false),
            new GoodDef("tar",        10, false)
    );

    /**
     * Never instantiated; ALL is the only member.
     */
    private DefaultGoods() {}
}
