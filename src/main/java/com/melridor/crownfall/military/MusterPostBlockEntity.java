/*
 * Keeps garrisoned soldiers out of the world as saved compounds in storedSoldiers. serverTick
 * scans around the post every SCAN_INTERVAL ticks and passes each living soldier under the
 * GARRISON order to store, which binds it to this post, writes it into a compound and marks it
 * stored. restore later rebuilds the compounds owned by one player as new soldiers set out on a
 * grid above the post. The list persists in the block entity's own tag under "Soldiers".
 */
package com.melridor.crownfall.military;

import com.melridor.crownfall.registry.CrownfallBlockEntities;
import com.melridor.crownfall.registry.CrownfallEntities;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class MusterPostBlockEntity extends BlockEntity {

    private static final double GARRISON_RANGE = 3.0;
    private static final int SCAN_INTERVAL = 20;

    /**
     * Every element is a CompoundTag: store adds only compounds and loading keeps only compounds,
     * which is what the cast in restore depends on.
     */
    private final ListTag storedSoldiers = new ListTag();
    /**
     * Starts at 0, so the first call decrements it to -1 and scans at once; after that each scan
     * resets it to 20, the next 19 calls return early, and the 20th call reaches 0 and scans
     * again.
     */
    private int scanCooldown;

    public MusterPostBlockEntity(BlockPos pos, BlockState state) {
        super(CrownfallBlockEntities.MUSTER_POST.get(), pos, state);
    }

    public void serverTick() {
        if (!(this.f_58857_ instanceof ServerLevel serverLevel) || --scanCooldown > 0) {
            return;
        }
        scanCooldown = SCAN_INTERVAL;

        // Ownership is not checked here, so soldiers of any player standing in the box are stored;
        // the owner only matters when restoring.
        List<SoldierEntity> arriving = serverLevel.m_6443_(SoldierEntity.class,
                new AABB(this.f_58858_).m_82400_(GARRISON_RANGE),
                soldier -> soldier.m_6084_() && soldier.getOrder() == SoldierEntity.Order.GARRISON);
        for (SoldierEntity soldier : arriving) {
            store(soldier);
        }
    }

    /** Store a soldier for later redeployment: entity saved as NBT, removed from the world. */
    public void store(SoldierEntity soldier) {
        CompoundTag tag = new CompoundTag();
        // The post is set before the entity is written so the stored compound already carries it;
        // a restored soldier that later retreats uses this position.
        soldier.setBoundPost(this.f_58858_);
        soldier.m_20240_(tag);
        storedSoldiers.add(tag);
        // From here on the soldier's m_142391_ returns false.
        soldier.markStoredInPost();
        soldier.m_146870_();
        m_6596_();
    }

    /** Respawn stored soldiers belonging to {@code owner}. Returns how many were restored. */
    public int restore(ServerLevel serverLevel, Player owner) {
        int restored = 0;
        // Runs from the end so that removing element i leaves the indexes still to be visited
        // unchanged.
        for (int i = storedSoldiers.size() - 1; i >= 0; i--) {
            CompoundTag tag = (CompoundTag) storedSoldiers.get(i);
            // Compounds with no Owner UUID are never restored, and those of other players stay
            // stored untouched.
            if (!tag.m_128403_("Owner") || !tag.m_128342_("Owner").equals(owner.m_20148_())) {
                continue;
            }
            SoldierEntity soldier = CrownfallEntities.SOLDIER.get().m_20615_(serverLevel);
            // On a null entity the compound stays in the list and is not counted.
            if (soldier == null) {
                continue;
            }
            soldier.m_20258_(tag);
            soldier.m_20084_(UUID.randomUUID()); // fresh UUID for the respawned soldier
            // Positions form a 3x3 grid one block up, centered on the post: restored 0 gives
            // offsets (-1,-1), 1 gives (0,-1), 3 gives (-1,0), 8 gives (1,1), and 9 wraps back to
            // (-1,-1), so a tenth soldier shares the first spot.
            soldier.m_7678_(this.f_58858_.m_123341_() + 0.5 + (restored % 3) - 1.0, this.f_58858_.m_123342_() + 1,
                    this.f_58858_.m_123343_() + 0.5 + (restored / 3 % 3) - 1.0, 0, 0);
            // Replacing the saved order matters: a soldier still under GARRISON this close to the
            // post would be stored again by the next scan.
            soldier.setOrder(SoldierEntity.Order.FOLLOW, null);
            serverLevel.m_7967_(soldier);
            storedSoldiers.remove(i);
            restored++;
        }
        if (restored > 0) {
            m_6596_();
        }
        return restored;
    }

    public int getStoredCount() {
        return storedSoldiers.size();
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128365_("Soldiers", storedSoldiers.m_6426_());
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // Clearing first keeps a repeated load from doubling the list. Only compound tags are read,
        // so elements of any other type are skipped.
        storedSoldiers.clear();
        for (Tag element : tag.m_128437_("Soldiers", Tag.TAG_COMPOUND)) {
            storedSoldiers.add(element.m_6426_());
        }
    }
}
