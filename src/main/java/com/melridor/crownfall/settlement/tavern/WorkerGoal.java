/*
 * Lets a working worker pick the nearest matching block in a box around its anchor, walk to it,
 * swing for WORK_TICKS ticks within reach, then break it, and farmers replant. m_8036_ checks the
 * flag and anchor, counts down the cooldown, then scans. m_8056_ resets progress and starts the
 * walk, m_8037_ steers, swings and breaks, and m_8045_ keeps the job alive while the block still
 * matches. Both finishing a block and m_8041_ clear the target and set the cooldown.
 */
package com.melridor.crownfall.settlement.tavern;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * Works a block radius around the worker's anchor: farmers harvest and
 * replant ripe crops, lumberjacks chop logs, miners break stone.
 */
public class WorkerGoal extends Goal {
    /**
     * The scan box spans ±8 on x and z and ±3 on y: 17×7×17 = 2023 positions per scan.
     */
    private static final int SCAN_RADIUS = 8;
    private static final int WORK_TICKS = 40; // ~2 seconds per block
    /**
     * Set after every broken block and again in m_8041_; m_8036_ removes one per call.
     */
    private static final int COOLDOWN_TICKS = 60;

    private final WorkerEntity worker;
    /**
     * The block being worked; null means no job.
     */
    @Nullable
    private BlockPos target;
    /**
     * Counts only swing ticks spent within reach, never walking ticks.
     */
    private int progress;
    private int cooldown;

    public WorkerGoal(WorkerEntity worker) {
        this.worker = worker;
        // Claiming MOVE and LOOK keeps other goals that need movement or looking from running
        // alongside this one.
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        if (!worker.isWorking() || worker.getAnchor().isEmpty()) {
            return false;
        }
        // When a scan finds nothing, no cooldown is set, so the next call scans the full box
        // again.
        if (cooldown > 0) {
            cooldown--;
            return false;
        }
        // orElseThrow cannot throw here because the anchor was checked present above.
        target = findJobBlock(worker.getAnchor().orElseThrow());
        return target != null;
    }

    @Override
    public boolean m_8045_() {
        // Stops when working is switched off or the block stops matching, for example a crop
        // someone else harvested.
        return worker.isWorking() && target != null && isJobBlock(worker.m_9236_().m_8055_(target));
    }

    @Override
    public void m_8056_() {
        progress = 0;
        if (target != null) {
            // Walks to the block's x/z centre at its own y, at speed 0.6.
            worker.m_21573_().m_26519_(
                    target.m_123341_() + 0.5D, target.m_123342_(), target.m_123343_() + 0.5D, 0.6D);
        }
    }

    @Override
    public void m_8041_() {
        target = null;
        cooldown = COOLDOWN_TICKS;
        worker.m_21573_().m_26573_();
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8037_() {
        // Nothing happens unless the level is a ServerLevel.
        if (target == null || !(worker.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        worker.m_21563_().m_24946_(
                target.m_123341_() + 0.5D, target.m_123342_() + 0.5D, target.m_123343_() + 0.5D);
        // 6.25 is 2.5 squared: the worker must come within 2.5 blocks of the target centre,
        // measured across the ground, before it starts swinging; a walker cannot rise to a block
        // above its head.
        if (target.m_203193_(new Vec3(worker.m_20185_(), target.m_123342_() + 0.5D, worker.m_20189_())) > 6.25D) {
            // The move order is repeated, with the same centre and speed as in m_8056_, only when
            // m_26571_ holds.
            if (worker.m_21573_().m_26571_()) {
                worker.m_21573_().m_26519_(
                        target.m_123341_() + 0.5D, target.m_123342_(), target.m_123343_() + 0.5D, 0.6D);
            }
            return;
        }

        worker.m_6674_(InteractionHand.MAIN_HAND);
        progress++;
        if (progress < WORK_TICKS) {
            return;
        }

        // The state is read before breaking so the farmer branch still knows which crop stood
        // there.
        BlockState state = level.m_8055_(target);
        level.m_46953_(target, true, worker);
        if (worker.getWorkerType() == WorkerEntity.Type.FARMER
                && state.m_60734_() instanceof CropBlock crop) {
            // Puts the crop back as crop.m_52289_(0); other worker types leave the position as the
            // break left it.
            level.m_46597_(target, crop.m_52289_(0));
        }
        // With the target cleared, m_8045_ fails on its next check, and the cooldown delays the
        // next scan.
        target = null;
        cooldown = COOLDOWN_TICKS;
    }

    @Nullable
    private BlockPos findJobBlock(BlockPos anchor) {
        // The nearest position wins, measured from where the worker stands, not from the anchor;
        // on a tie the first position scanned is kept.
        BlockPos best = null;
        double bestDist = Double.MAX_VALUE;
        for (BlockPos pos : BlockPos.m_121940_(
                anchor.m_7918_(-SCAN_RADIUS, -3, -SCAN_RADIUS),
                anchor.m_7918_(SCAN_RADIUS, 3, SCAN_RADIUS))) {
            if (!isJobBlock(worker.m_9236_().m_8055_(pos))) {
                continue;
            }
            double dist = pos.m_123331_(worker.m_20183_());
            if (dist < bestDist) {
                bestDist = dist;
                best = pos.m_7949_();
            }
        }
        return best;
    }

    /**
     * Farmers take only crop blocks passing m_52307_, lumberjacks one block tag, and miners two
     * fixed blocks or three tags.
     */
    private boolean isJobBlock(BlockState state) {
        return switch (worker.getWorkerType()) {
            case FARMER -> state.m_60734_() instanceof CropBlock crop && crop.m_52307_(state);
            case LUMBERJACK -> state.m_204336_(BlockTags.f_13106_);
            case MINER -> state.m_60713_(Blocks.f_50069_) || state.m_60713_(Blocks.f_152550_)
                    || state.m_204336_(BlockTags.f_144262_)
                    || state.m_204336_(BlockTags.f_144258_)
                    || state.m_204336_(BlockTags.f_144264_);
        };
    }
}
