/*
 * A hired NPC whose worker type and working flag live in synced entity data, while its employer id
 * and anchor position are plain fields. A click from the matching employer flips the working flag.
 * Switching on records the entity's current block position as the anchor that WorkerGoal scans
 * around, and switching off clears it. All four values are written to and read back from a
 * compound tag under fixed keys.
 */
package com.melridor.crownfall.settlement.tavern;

import com.melridor.crownfall.settlement.folk.FolkEntity;

import java.util.Locale;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.OpenDoorGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * A hired worker NPC: follows its employer when in "follow" mode, and works
 * its assigned block radius when in "work" mode. Its employer toggles between
 * the two modes with a click.
 */
public class WorkerEntity extends FolkEntity {

    /**
     * Each constant's id is its lower-case name, used as the synced string, the saved tag value
     * and the suffix of the worker translation key.
     */
    public enum Type {
        FARMER, LUMBERJACK, MINER;

        public String id() {
            return name().toLowerCase(Locale.ROOT);
        }

        /**
         * Matching is exact and case-sensitive, and anything unknown falls back to FARMER: "miner"
         * gives MINER, but "Miner" or null gives FARMER.
         */
        public static Type byId(String id) {
            for (Type type : values()) {
                if (type.id().equals(id)) {
                    return type;
                }
            }
            return FARMER;
        }
    }

    /**
     * Holds the id string rather than the enum, so every read goes back through byId.
     */
    private static final EntityDataAccessor<String> DATA_TYPE =
            SynchedEntityData.m_135353_(WorkerEntity.class, EntityDataSerializers.f_135030_);
    private static final EntityDataAccessor<Boolean> DATA_WORKING =
            SynchedEntityData.m_135353_(WorkerEntity.class, EntityDataSerializers.f_135035_);

    /**
     * Null means no employer, and then clicks fall through to the parent class.
     */
    @Nullable
    private UUID ownerId;
    /**
     * Set only by the employer's click or by loading from a tag, and cleared when working is
     * switched off.
     */
    @Nullable
    private BlockPos anchor;

    public WorkerEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }

    /**
     * WorkerGoal is registered ahead of FollowEmployerGoal and ahead of the idle stroll and look
     * goals.
     */
    @Override
    protected void m_8099_() {
        f_21345_.m_25352_(0, new FloatGoal(this));
        f_21345_.m_25352_(2, new OpenDoorGoal(this, true));
        f_21345_.m_25352_(3, new WorkerGoal(this));
        f_21345_.m_25352_(4, new FollowEmployerGoal(this));
        f_21345_.m_25352_(6, new WaterAvoidingRandomStrollGoal(this, 0.5D));
        f_21345_.m_25352_(7, new LookAtPlayerGoal(this, Player.class, 6.0F));
        f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Defaults before any tag is loaded: FARMER, not working.
        f_19804_.m_135372_(DATA_TYPE, Type.FARMER.id());
        f_19804_.m_135372_(DATA_WORKING, false);
    }

    public Type getWorkerType() {
        return Type.byId(f_19804_.m_135370_(DATA_TYPE));
    }

    public void setWorkerType(Type type) {
        f_19804_.m_135381_(DATA_TYPE, type.id());
    }

    public boolean isWorking() {
        return f_19804_.m_135370_(DATA_WORKING);
    }

    public Optional<UUID> getOwnerId() {
        return Optional.ofNullable(ownerId);
    }

    public void setOwnerId(@Nullable UUID ownerId) {
        this.ownerId = ownerId;
    }

    public Optional<BlockPos> getAnchor() {
        return Optional.ofNullable(anchor);
    }

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        // Only an equal employer id takes this branch; unowned workers and other players get the
        // parent's handling.
        if (ownerId != null && ownerId.equals(player.m_20148_())) {
            if (!m_9236_().f_46443_) {
                boolean working = !isWorking();
                f_19804_.m_135381_(DATA_WORKING, working);
                // The anchor is fixed where the worker stands at the moment of the click, so later
                // scans stay centred there even after it walks away.
                anchor = working ? m_20183_() : null;
                player.m_5661_(Component.m_237110_(
                        working ? "msg.crownfall.worker.working" : "msg.crownfall.worker.following",
                        Component.m_237115_("worker.crownfall." + getWorkerType().id())), true);
            }
            return InteractionResult.m_19078_(m_9236_().f_46443_);
        }
        return super.m_6071_(player, hand);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // EmployerId and Anchor are written only when present; their absence on load means null.
        tag.m_128359_("WorkerType", getWorkerType().id());
        tag.m_128379_("Working", isWorking());
        if (ownerId != null) {
            tag.m_128362_("EmployerId", ownerId);
        }
        if (anchor != null) {
            tag.m_128365_("Anchor", NbtUtils.m_129224_(anchor));
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // An unrecognised or missing type value comes back as FARMER through byId.
        setWorkerType(Type.byId(tag.m_128461_("WorkerType")));
        // Working is restored separately from the anchor; a tag with Working true but no Anchor
        // yields a working worker that WorkerGoal will not start for.
        f_19804_.m_135381_(DATA_WORKING, tag.m_128471_("Working"));
        // Both fields are reset when their keys are absent, so no earlier value survives a load.
        ownerId = tag.m_128403_("EmployerId") ? tag.m_128342_("EmployerId") : null;
        anchor = tag.m_128441_("Anchor") ? NbtUtils.m_129239_(tag.m_128469_("Anchor")) : null;
    }
}
