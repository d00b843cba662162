package com.melridor.crownfall.quest;

/**
 * A quest template. Datapacks can define quests as JSON files in a quests/ folder.
 */
public record QuestDef(String id, String type, String item, int count, long rewardPennies) {
}
