/*
 * Saves the accepted quest's id, target city and accepted day into a CompoundTag and rebuilds the
 * record from one, using the same three keys both ways.
 */
package com.melridor.crownfall.quest;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;

/**
 * The quest a player currently has to complete
 */
public record ActiveQuest(String questId, UUID targetCity, long acceptedDay) {

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("Quest", questId);
        tag.m_128362_("TargetCity", targetCity);
        tag.m_128356_("AcceptedDay", acceptedDay);
        return tag;
    }

    /**
     * Reads the keys that save writes, so a key renamed in one method must be renamed in the
     * other.
     */
    public static ActiveQuest load(CompoundTag tag) {
        return new ActiveQuest(tag.m_128461_("Quest"), tag.m_128342_("TargetCity"), tag.m_128454_("AcceptedDay"));
    }
}
