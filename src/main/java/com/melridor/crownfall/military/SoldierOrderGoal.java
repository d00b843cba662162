package com.melridor.crownfall.military;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

/**
 * Single goal implementing FOLLOW / MOVE / HOLD / PATROL / RETREAT. Claims
 * only the MOVE flag.
 */
public class SoldierOrderGoal extends Goal {
    /**
     * Orders are re-issued at most once every 20 ticks, so a path is not recomputed every tick.
     */
    private static final int REPATH_INTERVAL = 20;

    private final SoldierEntity soldier;
    private int repathCooldown;
    private boolean patrolLeg;

    public SoldierOrderGoal(SoldierEntity soldier) {
        this.soldier = soldier;
        // Claiming only MOVE leaves look and target goals free to run alongside this one.
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        // Hold fire keeps the order running even while the soldier has a target.
        return soldier.m_5448_() == null || soldier.getStance() == SoldierEntity.STANCE_HOLD_FIRE;
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8037_() {
        // The cooldown starts at zero, so the first tick after the goal starts repaths at once.
        if (--repathCooldown > 0) return;
        repathCooldown = REPATH_INTERVAL;

        switch (soldier.getOrder()) {
            case FOLLOW -> tickFollow();
            case MOVE, HOLD -> tickMoveHold();
            case PATROL -> tickPatrol();
            case RETREAT -> tickRetreat();
        }
    }

    private void tickFollow() {
        Player owner = soldier.getOwner();
        if (owner == null) return;
        // The slot is rotated by the owner's yaw, so the formation turns with the owner.
        Vec3 slot = rotatedSlot(owner.m_20182_(), owner.m_146908_());
        // Distances are squared: 4.0 means more than 2 blocks from the slot, 144.0 more than 12
        // blocks.
        if (soldier.m_20238_(slot) > 4.0D) {
            // Move faster when far behind the slot.
            double speed = soldier.m_20238_(slot) > 144.0D ? 0.75D : 0.55D;
            soldier.m_21573_().m_26519_(slot.f_82479_, slot.f_82480_, slot.f_82481_, speed);
        }
    }

    private void tickMoveHold() {
        BlockPos pos = soldier.getOrderPos();
        if (pos == null) return;
        // A fixed position has no facing, so the slot keeps its unrotated offset and does not
        // turn as the soldier turns.
        Vec3 slot = rotatedSlot(Vec3.m_82539_(pos), 0.0F);
        if (soldier.m_20238_(slot) > 2.25D) // 1.5-block arrival tolerance
            soldier.m_21573_().m_26519_(slot.f_82479_, slot.f_82480_, slot.f_82481_, 0.55D);
    }

    private void tickPatrol() {
        BlockPos start = soldier.getOrderPos();
        BlockPos end = soldier.getPatrolPos();
        if (start == null || end == null) return;
        // patrolLeg false heads for the patrol end, true heads back to the order position.
        BlockPos dest = patrolLeg ? start : end;
        if (soldier.m_20183_().m_123331_(dest) < 9.0D) { // within 3 blocks
            patrolLeg = !patrolLeg;
            dest = patrolLeg ? start : end;
        }
        // Adding 0.5 aims at the block centre; y is kept as the block's floor height.
        soldier.m_21573_().m_26519_(dest.m_123341_() + 0.5D, dest.m_123342_(), dest.m_123343_() + 0.5D, 0.5D);
    }

    private void tickRetreat() {
        // A retreat goes to the order position if one is set, otherwise to the bound post; with
        // neither it does nothing.
        BlockPos home = soldier.getOrderPos() != null
                ? soldier.getOrderPos()
                : soldier.getBoundPost().orElse(null);
        if (home == null) return;
        soldier.m_21573_().m_26519_(home.m_123341_() + 0.5D, home.m_123342_(), home.m_123343_() + 0.5D, 0.8D);
    }

    /** Formation offset rotated into the anchor's local frame. */
    private Vec3 rotatedSlot(Vec3 anchor, float yawDegrees) {
        Vec3 slot = soldier.getFormation()
                .slotOffset(soldier.getFormationSlot(), Math.max(1, soldier.getCompanyStrength()));
        double yaw = Math.toRadians(yawDegrees);
        // Standard 2D rotation about the anchor; at yaw 90 an offset of (1, 0) becomes (0, 1).
        double x = slot.f_82479_ * Math.cos(yaw) - slot.f_82481_ * Math.sin(yaw);
        double z = slot.f_82479_ * Math.sin(yaw) + slot.f_82481_ * Math.cos(yaw);
        return anchor.m_82520_(x, 0, z);
    }
}
