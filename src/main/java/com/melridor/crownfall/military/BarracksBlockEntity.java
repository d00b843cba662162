package com.melridor.crownfall.military;

import com.melridor.crownfall.config.CrownfallServerConfig;
import com.melridor.crownfall.core.CrownfallWorldState;
import com.melridor.crownfall.economy.CoinPickupHandler;
import com.melridor.crownfall.economy.CoinPurseItem;
import com.melridor.crownfall.economy.Coins;
import com.melridor.crownfall.heraldry.BannerItem;
import com.melridor.crownfall.nation.Nation;
import com.melridor.crownfall.nation.Titles;
import com.melridor.crownfall.nation.strategic.StrategicEngine;
import com.melridor.crownfall.registry.CrownfallBlockEntities;
import com.melridor.crownfall.registry.CrownfallEntities;
import com.melridor.crownfall.settlement.City;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

public class BarracksBlockEntity extends BlockEntity implements MenuProvider {

    /** Daily recruit pool of a barracks that stands in no settlement. */
    public static final int ESTATE_POOL = 10;

    /**
     * One recruit in training; ticksLeft counts down once per server tick, and the recruit spawns
     * on the tick after it reaches 0.
     */
    record Training(String unitId, UUID owner, int ticksLeft, int heraldry) {}

    /**
     * First-in, first-out: only the head trains, so later entries wait without counting down.
     */
    private final List<Training> queue = new ArrayList<>();
    private int pool;
    /** Game-day index the pool was last refreshed on. */
    private long lastPoolDay = -1;

    public BarracksBlockEntity(BlockPos pos, BlockState state) {
        super(CrownfallBlockEntities.BARRACKS.get(), pos, state);
    }

    public void serverTick() {
        // Only a server level trains or spawns; on the client the tick returns at once.
        if (!(f_58857_ instanceof ServerLevel serverLevel)) return;
        refreshPool(serverLevel);

        if (queue.isEmpty()) return;
        Training head = queue.get(0);
        if (head.ticksLeft() > 0) {
            // Records are immutable, so the head is replaced with a copy one tick shorter.
            queue.set(0, new Training(head.unitId(), head.owner(), head.ticksLeft() - 1, head.heraldry()));
            return;
        }
        // Removed before spawning, so a failed spawn still drops the entry rather than retrying
        // it.
        queue.remove(0);
        spawnSoldier(serverLevel, head);
        m_6596_();
    }

    /** Make sure the pool belongs to the current game day. */
    private void refreshPool(ServerLevel serverLevel) {
        // Whole game days of 24000 ticks each; a day change rebuilds the pool even when recruits
        // remain unspent.
        long day = serverLevel.m_46468_() / 24000L;
        // Starts at -1 so the first tick after placement always fills the pool.
        if (day == lastPoolDay) return;
        lastPoolDay = day;
        CrownfallWorldState state = CrownfallWorldState.get(serverLevel.m_7654_());
        City city = state.getCityAt(f_58858_.m_123341_(), f_58858_.m_123343_());
        // A city of population 150 gives 20 + 15 = 35 recruits per day; integer division drops
        // remainders below 10.
        pool = city != null ? 20 + city.getPopulation() / 10 : ESTATE_POOL;
        m_6596_();
    }

    /**
     * Try to queue a recruit for {@code player}. Returns a failure component, or {@code null} on
     * success.
     */
    public Component tryRecruit(ServerLevel serverLevel, Player player, UnitDef unit) {
        // Refreshed here too, so a recruit on the first call of a new day sees that day's pool and
        // not yesterday's.
        refreshPool(serverLevel);

        if (pool <= 0) {
            return Component.m_237115_("msg.crownfall.barracks.pool_empty");
        }

        // 1) Active-force cap, by the commander's title, further bounded by the global safety limit.
        int active = serverLevel.m_143280_(CrownfallEntities.SOLDIER.get(),
                s -> s.getOwnerId().map(player.m_20148_()::equals).orElse(false)).size();
        // Queued recruits count against the cap alongside living soldiers, so filling the queue
        // cannot exceed it.
        long renown = CrownfallWorldState.get(serverLevel.m_7654_()).getRenown(player.m_20148_());
        int cap = Math.min(Titles.forRenown(renown).armyCap(),
                CrownfallServerConfig.MAX_ACTIVE_SOLDIERS_PER_PLAYER.get());
        // Only this player's recruits in the queue of this barracks are counted; queues elsewhere
        // are not.
        long queued = queue.stream().filter(t -> t.owner().equals(player.m_20148_())).count();
        if (active + queued >= cap) {
            return Component.m_237110_("msg.crownfall.barracks.cap_reached", cap);
        }

        // 2) Pay from the player's coin purse.
        long cost = Math.round(unit.cost() * CrownfallServerConfig.RECRUIT_COST_MULTIPLIER.get());
        ItemStack purse = CoinPickupHandler.findPurse(player);
        // The balance is checked before withdrawing, so a short purse loses nothing and spends no
        // pool slot.
        if (purse.m_41619_() || CoinPurseItem.getValue(purse) < cost || CoinPurseItem.withdraw(purse, cost) < cost) {
            return Component.m_237110_("msg.crownfall.barracks.cannot_pay", Coins.format(cost));
        }

        // 3) Spend a pool slot and queue.
        pool -= 1;
        // Seconds convert to ticks at 20 per second, so 30 seconds is 600 ticks; instant recruits
        // spawn on the next tick.
        int ticks = CrownfallServerConfig.INSTANT_RECRUIT.get()
                ? 0 : CrownfallServerConfig.RECRUIT_TRAINING_SECONDS.get() * 20;
        queue.add(new Training(unit.id(), player.m_20148_(), ticks,
                heraldryFor(player)));
        m_6596_();
        return null;
    }

    private void spawnSoldier(ServerLevel serverLevel, Training training) {
        SoldierEntity soldier = CrownfallEntities.SOLDIER.get().m_20615_(serverLevel);
        // If the entity type cannot be created, the recruit is lost; the queue entry is already
        // gone.
        if (soldier == null) return;
        Direction facing = m_58900_().m_61143_(HorizontalDirectionalBlock.f_54117_);
        // Two blocks out in front of the block's facing, so the soldier does not appear inside the
        // barracks.
        BlockPos exit = f_58858_.m_5484_(facing, 2);
        // Ground height at the exit column, so the soldier stands on top of any blocks there.
        int y = serverLevel.m_6924_(Heightmap.Types.MOTION_BLOCKING,
                exit.m_123341_(), exit.m_123343_());
        soldier.m_7678_(exit.m_123341_() + 0.5, y, exit.m_123343_() + 0.5, facing.m_122435_(), 0);
        soldier.applyUnit(training.unitId());
        soldier.setOwnerId(training.owner());
        // Campaign heraldry — a recruit fights for the colours of his lord, not the stock kit.
        soldier.setHeraldry(training.heraldry());
        // Holds at his spawn point until ordered otherwise.
        soldier.setOrder(SoldierEntity.Order.HOLD, soldier.m_20183_());
        serverLevel.m_7967_(soldier);
    }

    /**
     * Heraldry for a new recruit: the arms of a banner in hand, else the arms of a nation the player
     * rules, else the stock livery ({@code 0}).
     */
    private static int heraldryFor(Player player) {
        // A banner in hand takes precedence over nation arms.
        for (InteractionHand hand : InteractionHand.values()) {
            // Main hand is checked before off hand, since the hands are visited in enum order.
            if (player.m_21120_(hand).m_41720_() instanceof BannerItem) {
                return BannerItem.get(player.m_21120_(hand)).pack();
            }
        }
        // Nation arms need the server world state; anywhere else the stock livery is returned.
        if (!(player.m_9236_() instanceof ServerLevel serverLevel)) return 0;
        StrategicEngine engine = CrownfallWorldState.get(serverLevel.m_7654_()).getEngineIfLoaded();
        if (engine == null) return 0;
        for (Nation nation : engine.getNations().values()) {
            if (player.m_20148_().equals(nation.getRulerPlayer())
                    && nation.getPackedArms() != 0) {
                return nation.getPackedArms();
            }
        }
        return 0;
    }

    public int getPool() { return pool; }

    public int getQueueSize() { return queue.size(); }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128405_("Pool", pool);
        tag.m_128356_("LastPoolDay", lastPoolDay);
        ListTag list = new ListTag();
        for (Training t : queue) {
            CompoundTag e = new CompoundTag();
            e.m_128359_("Unit", t.unitId());
            e.m_128362_("Owner", t.owner());
            e.m_128405_("Ticks", t.ticksLeft());
            e.m_128405_("Heraldry", t.heraldry());
            list.add(e);
        }
        tag.m_128365_("Queue", list);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        pool = tag.m_128451_("Pool");
        lastPoolDay = tag.m_128454_("LastPoolDay");
        queue.clear();
        // Only compound tags are read; entries of any other type are skipped by the read.
        ListTag list = tag.m_128437_("Queue", Tag.TAG_COMPOUND);
        for (Tag t : list) {
            CompoundTag e = (CompoundTag) t;
            queue.add(new Training(e.m_128461_("Unit"), e.m_128342_("Owner"), e.m_128451_("Ticks"),
                    e.m_128451_("Heraldry")));
        }
    }

    // ---- MenuProvider ----

    @Override
    public Component m_5446_() {
        return BarracksBlock.containerTitle();
    }

    @Override
    public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) {
        return new BarracksMenu(id, inventory, f_58858_);
    }
}
