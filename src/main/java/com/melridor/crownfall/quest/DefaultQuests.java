package com.melridor.crownfall.quest;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The built-in quests. {@link QuestManager} uses them when no datapack quests are
 * loaded, and as a fallback when looking up a quest by id.
 */
public final class DefaultQuests {

    /**
     * Order matters: questOfTheDay falls back to this list as is, so reordering changes which
     * quest falls on a given day.
     */
    public static final List<QuestDef> ALL = List.of(
        new QuestDef("bread_run",     "delivery", "minecraft:bread",     8,  300),
        new QuestDef("iron_shipment", "delivery", "minecraft:iron_ingot", 6,  500),
        new QuestDef("grain_cart",    "delivery", "minecraft:wheat",     16, 250),
        new QuestDef("leather_bales", "delivery", "minecraft:leather",   8,  400),
        new QuestDef("timber_order",  "delivery", "minecraft:oak_log",   12, 350),
        new QuestDef("salt_fish",     "delivery", "minecraft:cod",       10, 320)
    );

    /**
     * Unmodifiable copy keyed by id; a duplicate id in ALL would keep only the last entry.
     */
    public static final Map<String, QuestDef> BY_ID = byId();

    private static Map<String, QuestDef> byId() {
        Map<String, QuestDef> map = new LinkedHashMap<>();
        for (QuestDef quest : ALL) map.put(quest.id(), quest);
        return Map.copyOf(map);
    }

    private DefaultQuests() {}
}
