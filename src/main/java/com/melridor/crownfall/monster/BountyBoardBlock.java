/*
 * Runs a clickable board that, on the server, either lists the nearest uncleared lairs with their
 * bounties or runs a one-at-a-time delivery quest. Both paths read and write the
 * CrownfallWorldState fetched on each click, which holds lairs, renown, cities and each player's
 * ActiveQuest keyed by UUID. A sneaking click goes to handleDelivery, which passes to
 * acceptDelivery when the player has no quest. Otherwise it checks location and inventory through
 * countItems and removeItems before paying out. Every message is a translatable chat line sent
 * only to the clicking player.
 */
package com.melridor.crownfall.monster;

import com.melridor.crownfall.core.CrownfallWorldState;
import com.melridor.crownfall.economy.CoinPickupHandler;
import com.melridor.crownfall.economy.CoinPurseItem;
import com.melridor.crownfall.economy.Coins;
import com.melridor.crownfall.nation.Titles;
import com.melridor.crownfall.quest.ActiveQuest;
import com.melridor.crownfall.quest.QuestDef;
import com.melridor.crownfall.quest.QuestManager;
import com.melridor.crownfall.settlement.City;

import java.util.Comparator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * A bounty board. Right-click lists up to five open lair contracts, nearest first,
 * each with its bounty and the player's renown title; sneak-right-click accepts,
 * checks or turns in the daily delivery quest.
 */
public class BountyBoardBlock extends Block {

    /**
     * Applied after sorting, so only the five nearest uncleared lairs are shown, however many
     * exist.
     */
    private static final int CONTRACTS_SHOWN = 5;

    public BountyBoardBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // The client only reports success; all lookups and messages run on the server, where the
        // world state is kept.
        if (!(level instanceof ServerLevel serverLevel)) return InteractionResult.SUCCESS;
        CrownfallWorldState worldState = CrownfallWorldState.get(serverLevel.m_7654_());

        // Sneaking handles the delivery quest instead of listing contracts.
        if (player.m_36341_()) {
            handleDelivery(serverLevel, worldState, pos, player);
            return InteractionResult.CONSUME;
        }

        // Ordering uses the full squared 3D distance from the board, so depth affects the order
        // even though the shown distance is horizontal.
        List<LairManager.Lair> open = worldState.getLairs().getLairs().stream()
                .filter(lair -> !lair.cleared)
                .sorted(Comparator.comparingDouble(lair -> lair.pos.m_123331_(pos)))
                .limit(CONTRACTS_SHOWN)
                .toList();

        // The header is sent before the empty check, so it appears even when no contracts are
        // open.
        long renown = worldState.getRenown(player.m_20148_());
        Titles title = Titles.forRenown(renown);
        player.m_5661_(Component.m_237110_("msg.crownfall.board.header",
                Component.m_237115_(title.translationKey()), renown), false);

        if (open.isEmpty()) {
            player.m_5661_(Component.m_237115_("msg.crownfall.board.empty"), false);
            return InteractionResult.CONSUME;
        }
        for (LairManager.Lair lair : open) {
            MonsterSpecies species = SpeciesManager.INSTANCE.get(lair.species);
            // A species id unknown to SpeciesManager is still listed, with a flat bounty of 1000.
            long bounty = species != null ? species.bountyPennies() : 1000;
            // Distance on the horizontal plane (lairs sit far below the surface), truncated: a lair
            // 30 blocks east and 40 north shows as 50.
            int distance = (int) Math.hypot(lair.pos.m_123341_() - pos.m_123341_(),
                    lair.pos.m_123343_() - pos.m_123343_());
            player.m_5661_(Component.m_237110_("msg.crownfall.board.contract",
                    Component.m_237115_("monster.crownfall." + lair.species),
                    lair.pos.m_123341_(), lair.pos.m_123343_(), distance, Coins.format(bounty)), false);
        }
        return InteractionResult.CONSUME;
    }

    // ---- errand deliveries ---------------------------------------------------

    private static void handleDelivery(ServerLevel level, CrownfallWorldState worldState, BlockPos pos, Player player) {
        // Checks run in a fixed order: with no quest one is accepted; a vanished quest or city
        // clears the quest; a board outside the target city only reports status; too few items
        // reports the shortfall; only then are items taken and the reward paid.
        ActiveQuest active = worldState.getQuest(player.m_20148_());
        if (active == null) {
            acceptDelivery(level, worldState, pos, player);
            return;
        }

        QuestDef quest = QuestManager.INSTANCE.get(active.questId());
        City targetCity = worldState.getCity(active.targetCity());
        if (quest == null || targetCity == null) {
            worldState.setQuest(player.m_20148_(), null);
            player.m_5661_(Component.m_237115_("msg.crownfall.quest.expired"), false);
            return;
        }

        // An unregistered id is shown as raw text, and such a quest cannot be turned in, because a
        // null item fails the item check below.
        Item item = ForgeRegistries.ITEMS.getValue(ResourceLocation.parse(quest.item()));
        Component itemName = item != null ? item.m_41466_() : Component.m_237113_(quest.item());

        // Squared 3D distance from the board to the city center, compared with the squared radius
        // widened to long. With radius 64 the limit is 4096, so a board 50 east and 30 north,
        // level with the center, gives 3400 and counts as at the target.
        boolean atTarget = pos.m_123331_(targetCity.getCenter())
                <= (long) targetCity.getRadius() * targetCity.getRadius();
        if (!atTarget) {
            player.m_5661_(Component.m_237110_("msg.crownfall.quest.status",
                    quest.count(), itemName, targetCity.getName(),
                    targetCity.getCenter().m_123341_(), targetCity.getCenter().m_123343_()), false);
            return;
        }

        if (item == null || countItems(player, item) < quest.count()) {
            player.m_5661_(Component.m_237110_("msg.crownfall.quest.missing_items",
                    quest.count(), itemName), false);
            return;
        }

        // countItems above has confirmed enough are held, so exactly quest.count() are taken.
        removeItems(player, item, quest.count());
        ItemStack purse = CoinPickupHandler.findPurse(player);
        // Coins are deposited only when findPurse returns a non-empty stack.
        if (!purse.m_41619_()) CoinPurseItem.deposit(purse, quest.rewardPennies());
        // Integer division: a reward of 2500 gives 25 renown, 150 gives 1, 99 gives 0.
        worldState.addRenown(player.m_20148_(), quest.rewardPennies() / 100L);
        worldState.setQuest(player.m_20148_(), null);
        player.m_5661_(Component.m_237110_("msg.crownfall.quest.completed",
                Coins.format(quest.rewardPennies()), quest.rewardPennies() / 100L), false);
    }

    private static void acceptDelivery(ServerLevel level, CrownfallWorldState worldState, BlockPos pos, Player player) {
        // Whole days at 24000 ticks each; a day time of 50000 gives day 2, so every board offers
        // the same quest until the next day starts.
        long day = level.m_46468_() / 24000L;
        QuestDef quest = QuestManager.INSTANCE.questOfTheDay(day);
        // A city containing the board is excluded. The target is the remaining city whose center
        // is nearest the board, and when the board is in no city every city is eligible.
        City here = worldState.getCityAt(pos.m_123341_(), pos.m_123343_());
        City target = worldState.getCities().stream()
                .filter(city -> here == null || !city.getId().equals(here.getId()))
                .min(Comparator.comparingDouble(city -> city.getCenter().m_123331_(pos)))
                .orElse(null);
        // No quest is stored here, so the next sneak-click tries again.
        if (target == null) {
            player.m_5661_(Component.m_237115_("msg.crownfall.quest.no_cities"), false);
            return;
        }
        worldState.setQuest(player.m_20148_(), new ActiveQuest(quest.id(), target.getId(), day));
        Item item = ForgeRegistries.ITEMS.getValue(ResourceLocation.parse(quest.item()));
        player.m_5661_(Component.m_237110_("msg.crownfall.quest.accepted",
                quest.count(),
                item != null ? item.m_41466_() : Component.m_237113_(quest.item()),
                target.getName(), target.getCenter().m_123341_(), target.getCenter().m_123343_(),
                Coins.format(quest.rewardPennies())), false);
    }

    /**
     * Sums matching stack sizes over the inventory's main item list only; armor and offhand slots
     * are not part of it.
     */
    private static int countItems(Player player, Item item) {
        int total = 0;
        for (ItemStack stack : player.m_150109_().f_35974_) {
            if (stack.m_150930_(item)) total += stack.m_41613_();
        }
        return total;
    }

    /**
     * Shrinks matches in slot order until the count is spent: needing 10 with stacks of 4 and 8
     * empties the first and leaves 2 in the second.
     */
    private static void removeItems(Player player, Item item, int count) {
        for (ItemStack stack : player.m_150109_().f_35974_) {
            if (count <= 0) return;
            if (stack.m_150930_(item)) {
                int take = Math.min(count, stack.m_41613_());
                stack.m_41774_(take);
                count -= take;
            }
        }
    }
}
