package com.melridor.crownfall.military;

import com.melridor.crownfall.economy.CoinPickupHandler;
import com.melridor.crownfall.economy.CoinPurseItem;
import com.melridor.crownfall.economy.Coins;
import com.melridor.crownfall.registry.CrownfallEntities;
import com.melridor.crownfall.war.RemainsEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Campaign-side glue: soldier kill credit, remains, and daily wages / desertion. */
@Mod.EventBusSubscriber(modid = "crownfall")
public final class MilitaryEvents {

    private MilitaryEvents() {}

    // ---------- Soldier kill credit + remains ----------

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        // A living soldier that makes a kill gets credit for it.
        if (event.getSource().m_7639_() instanceof SoldierEntity soldier && soldier.m_6084_()) {
            soldier.addKill();
        }

        // A fallen soldier leaves remains where he died.
        if (event.getEntity() instanceof SoldierEntity fallen
                && fallen.m_9236_() instanceof ServerLevel serverLevel) {
            RemainsEntity remains = CrownfallEntities.REMAINS.get().m_20615_(serverLevel);
            if (remains != null) {
                // Random yaw from 0 to 360 degrees so remains do not all face the same way.
                remains.m_7678_(fallen.m_20185_(), fallen.m_20186_(), fallen.m_20189_(),
                        serverLevel.m_213780_().m_188501_() * 360, 0);
                serverLevel.m_7967_(remains);
            }
        }
    }

    // ---------- Wages, daily, owner online ----------

    /** Consecutive unpaid days before a company deserts. */
    private static final int UNPAID_DESERTION_DAYS = 3;
    /**
     * Static, so after a restart the current day's wages are billed once more on the first tick.
     */
    private static long lastWageDay = -1;

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // End phase only, so the day is checked once per tick, not twice.
        if (event.phase != TickEvent.Phase.END) return;
        // Only overworld time sets the day, and only overworld soldiers are billed.
        ServerLevel level = event.getServer().m_129783_();
        long day = level.m_46468_() / 24000L;
        if (day == lastWageDay) return;
        lastWageDay = day;
        payWages(level);
    }

    /**
     * Bill every online commander for the upkeep of his soldiers, once a game day, out of his purse
     * (mercenaries cost double). Unpaid soldiers count their unpaid days and desert after
     * {@link #UNPAID_DESERTION_DAYS}.
     */
    private static void payWages(ServerLevel level) {
        Map<UUID, List<SoldierEntity>> byOwner = new HashMap<>();
        for (SoldierEntity s : level.m_143280_(
                CrownfallEntities.SOLDIER.get(),
                e -> e.m_6084_() && e.getOwnerId().isPresent())) {
            byOwner.computeIfAbsent(s.getOwnerId().orElseThrow(), k -> new ArrayList<>()).add(s);
        }

        for (var entry : byOwner.entrySet()) {
            ServerPlayer owner = level.m_7654_().m_6846_().m_11259_(entry.getKey());
            if (owner == null) continue; // offline: unpaid, but untouched until he returns

            long total = entry.getValue().stream()
                    .mapToLong(s -> s.getUnit().upkeep() * (s.isMercenary() ? 2 : 1)).sum();

            ItemStack purse = CoinPickupHandler.findPurse(owner);
            // All or nothing: a purse short of the total pays nobody, and every soldier in the
            // company counts another unpaid day.
            boolean paid = !purse.m_41619_() && CoinPurseItem.getValue(purse) >= total
                    && CoinPurseItem.withdraw(purse, total) >= total;

            if (paid) {
                entry.getValue().forEach(s -> s.setUnpaidDays(0));
                continue;
            }

            // One soldier at the limit is enough for the whole company to leave.
            int worst = 0;
            for (SoldierEntity s : entry.getValue()) {
                s.setUnpaidDays(s.getUnpaidDays() + 1);
                worst = Math.max(worst, s.getUnpaidDays());
            }
            if (worst >= UNPAID_DESERTION_DAYS) {
                // The company is removed, not killed.
                entry.getValue().forEach(s -> s.m_146870_());
                owner.m_5661_(Component.m_237110_(
                        "msg.crownfall.wages.deserted", entry.getValue().size()), false);
            } else {
                owner.m_5661_(Component.m_237110_(
                        "msg.crownfall.wages.unpaid", Coins.format(total),
                        UNPAID_DESERTION_DAYS - worst), false);
            }
        }
    }
}
