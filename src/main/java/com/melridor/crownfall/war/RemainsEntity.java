/*
 * A one-time loot entity: the first click drops salvage and removes it, and otherwise it removes
 * itself once its age counter reaches DECAY_TICKS. Both the looted flag and the age are saved, so
 * decay resumes after reloading instead of restarting.
 */
package com.melridor.crownfall.war;

import com.melridor.crownfall.registry.CrownfallItems;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

/**
 * Remains that a player can loot once for a little salvage; decays away
 * after a while.
 */
public class RemainsEntity extends Entity {
    /**
     * 20 × 60 × 60 = 72,000 ticks.
     */
    private static final int DECAY_TICKS = 20 * 60 * 60; // one real-time hour

    /**
     * Guards the payout so that a second click landing before removal drops nothing.
     */
    private boolean looted;
    private int age;

    public RemainsEntity(EntityType<? extends RemainsEntity> type, Level level) {
        super(type, level);
        m_20242_(false);
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Age advances only when the level's f_46443_ flag is false, the same check that makes the
        // click handler return early.
        if (!m_9236_().f_46443_ && ++age >= DECAY_TICKS) {
            m_146870_();
        }
    }

    @Override
    public InteractionResult m_6096_(Player player, InteractionHand hand) {
        if (m_9236_().f_46443_) {
            return InteractionResult.SUCCESS;
        }
        if (!looted) {
            looted = true;
            m_19983_(new ItemStack(CrownfallItems.COPPER_PENNY.get(), 2 + f_19796_.m_188503_(7)));
            // The two extra drops are rolled separately, against 0.25 and 0.2, so both, one or
            // neither may appear.
            if (f_19796_.m_188501_() < 0.25F) {
                m_19983_(new ItemStack(Items.f_42383_));
            }
            if (f_19796_.m_188501_() < 0.2F) {
                m_19983_(new ItemStack(Items.f_42408_));
            }
            m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_12019_,
                    SoundSource.NEUTRAL, 0.6F, 0.8F);
            m_146870_();
        }
        // Every click that passes the f_46443_ check returns CONSUME, looted or not.
        return InteractionResult.CONSUME;
    }

    @Override
    public boolean m_6087_() {
        return true;
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        // Missing keys leave the entity unlooted with age zero.
        looted = tag.m_128471_("Looted");
        age = tag.m_128451_("Age");
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128379_("Looted", looted);
        tag.m_128405_("Age", age);
    }
}
