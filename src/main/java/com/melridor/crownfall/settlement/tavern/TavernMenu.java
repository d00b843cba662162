/*
 * A tavern menu, shared by server and client, that trades by button index. On the server, the
 * offers are built from the world day: three drinks, one worker per worker type, one mercenary
 * unit picked by rotating through the unit ids in sorted order, and a free rumor. writeOffers
 * sends that same list to the client, whose constructor reads it back, so each button id is an
 * index into matching lists. Clicks act only on the server. Rumors are free, mercenaries go
 * through their own cap and payment checks, and drinks and workers are paid from the purse before
 * the item or worker is handed over.
 */
package com.melridor.crownfall.settlement.tavern;

import com.melridor.crownfall.config.CrownfallServerConfig;
import com.melridor.crownfall.core.CrownfallWorldState;
import com.melridor.crownfall.economy.CoinPickupHandler;
import com.melridor.crownfall.economy.CoinPurseItem;
import com.melridor.crownfall.economy.Coins;
import com.melridor.crownfall.military.SoldierEntity;
import com.melridor.crownfall.military.UnitDef;
import com.melridor.crownfall.military.UnitManager;
import com.melridor.crownfall.monster.LairManager;
import com.melridor.crownfall.monster.MonsterSpecies;
import com.melridor.crownfall.monster.SpeciesManager;
import com.melridor.crownfall.nation.Titles;
import com.melridor.crownfall.registry.CrownfallBlocks;
import com.melridor.crownfall.registry.CrownfallEntities;
import com.melridor.crownfall.registry.CrownfallItems;
import com.melridor.crownfall.registry.CrownfallMenus;
import com.melridor.crownfall.settlement.folk.FolkEntity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * Tavern trading: drinks, workers, a mercenary company drawn from the unit defs in a daily
 * rotation based on the world day, and free rumors about the nearest uncleared lair.
 */
public class TavernMenu extends AbstractContainerMenu {

    /**
     * The kind selects the click handling (drink, worker, mercenary or rumor). The id names the
     * drink, the worker type or the unit.
     */
    public record Offer(String kind, String id, long cost) {
    }

    public static final int MERCENARY_COMPANY_SIZE = 5;
    /**
     * The markup applies to the price of the whole company, as mercenaryCost shows.
     */
    public static final double MERCENARY_MARKUP = 1.5;

    public static final long WORKER_COST = 500L;
    public static final long ALE_COST = 5L;
    public static final long MEAD_COST = 8L;
    public static final long WINE_COST = 12L;

    /**
     * The list index is the button id the client sends, so both sides must hold the same order.
     */
    private final List<Offer> offers;
    private final BlockPos tavernPos;

    public TavernMenu(int containerId, Inventory inventory, FriendlyByteBuf extraData) {
        // This is the client constructor. The buffer holds the tavern position and then the
        // offers, in the order TavernBlock writes them.
        this(containerId, extraData.m_130135_(), readOffers(extraData));
    }

    public TavernMenu(int containerId, BlockPos tavernPos, long day) {
        // This is the server constructor. It rebuilds the offers with the same call writeOffers
        // uses, so the two lists agree as long as the unit table does not change between the two
        // calls.
        this(containerId, tavernPos, serverOffers(day));
    }

    private TavernMenu(int containerId, BlockPos tavernPos, List<Offer> offers) {
        super(CrownfallMenus.TAVERN.get(), containerId);
        this.tavernPos = tavernPos;
        this.offers = offers;
    }

    public static List<Offer> serverOffers(long day) {
        List<Offer> offers = new ArrayList<>();
        offers.add(new Offer("drink", "ale", ALE_COST));
        offers.add(new Offer("drink", "mead", MEAD_COST));
        offers.add(new Offer("drink", "wine", WINE_COST));
        for (WorkerEntity.Type type : WorkerEntity.Type.values()) {
            offers.add(new Offer("worker", type.id(), WORKER_COST));
        }
        // With no units loaded, the mercenary entry is left out, so the rumor moves up one index.
        UnitDef unit = mercenaryOfTheDay(day);
        if (unit != null) {
            offers.add(new Offer("mercenary", unit.id(), mercenaryCost(unit)));
        }
        offers.add(new Offer("rumor", "rumor", 0L)); // free
        return offers;
    }

    private static UnitDef mercenaryOfTheDay(long day) {
        // Sorting by id keeps the rotation the same whatever order the unit map iterates in.
        List<UnitDef> units = UnitManager.INSTANCE.getUnits().values().stream()
                .sorted(Comparator.comparing(UnitDef::id)).toList();
        if (units.isEmpty()) return null;
        // The day is cast to int and then passed to floorMod, which keeps the index in range. For
        // example, day 7 with 3 units picks index 1.
        return units.get(Math.floorMod((int) day, units.size()));
    }

    private static long mercenaryCost(UnitDef unit) {
        // A unit costing 40 with a multiplier of 1.0 gives 40 × 1.0 × 5 × 1.5 = 300 after
        // rounding.
        return Math.round(unit.cost()
                * CrownfallServerConfig.RECRUIT_COST_MULTIPLIER.get()
                * MERCENARY_COMPANY_SIZE * MERCENARY_MARKUP);
    }

    public static void writeOffers(FriendlyByteBuf buf, long day) {
        List<Offer> offers = serverOffers(day);
        // The format is the count first, then the kind, id and cost for each offer. readOffers
        // must read the fields in this exact order.
        buf.m_130130_(offers.size());
        for (Offer offer : offers) {
            buf.m_130070_(offer.kind());
            buf.m_130070_(offer.id());
            buf.m_130103_(offer.cost());
        }
    }

    private static List<Offer> readOffers(FriendlyByteBuf buf) {
        int size = buf.m_130242_();
        List<Offer> offers = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            // Java evaluates constructor arguments left to right, so the kind, id and cost are
            // read in the same order they were written.
            offers.add(new Offer(buf.m_130277_(), buf.m_130277_(), buf.m_130258_()));
        }
        return offers;
    }

    public List<Offer> getOffers() {
        return offers;
    }

    @Override
    public boolean m_6366_(Player clicker, int id) {
        // Only the server acts on a click. An id outside the list returns false instead of
        // throwing.
        if (clicker.m_9236_().f_46443_ || id < 0 || id >= offers.size()) return false;
        ServerLevel level = (ServerLevel) clicker.m_9236_();
        Offer offer = offers.get(id);

        // Rumors are handled before any purse lookup, so they work even for a player with no
        // purse.
        if (offer.kind().equals("rumor")) {
            tellRumor(level, clicker);
            return true;
        }

        if (offer.kind().equals("mercenary")) {
            // Mercenaries check the army cap and take payment inside hireMercenaries, so they skip
            // the shared payment step below.
            Component refusal = hireMercenaries(level, clicker, offer);
            if (refusal != null) {
                clicker.m_5661_(refusal, true);
                return false;
            }
            return true;
        }

        ItemStack purse = CoinPickupHandler.findPurse(clicker);
        // Paid only when the purse holds the full cost; a short purse loses nothing.
        boolean paid = !purse.m_41619_() && CoinPurseItem.getValue(purse) >= offer.cost()
                && CoinPurseItem.withdraw(purse, offer.cost()) >= offer.cost();
        // Only drinks and workers reach this payment step. A failed payment shows the cost and
        // takes nothing.
        if (!paid) {
            clicker.m_5661_(Component.m_237110_("msg.crownfall.barracks.cannot_pay",
                    Coins.format(offer.cost())), true);
            return false;
        }
        if (offer.kind().equals("drink")) {
            // Any drink id other than "mead" or "wine" gives ale.
            ItemStack drink = new ItemStack(switch (offer.id()) {
                case "mead" -> CrownfallItems.MEAD.get();
                case "wine" -> CrownfallItems.WINE.get();
                default -> CrownfallItems.ALE.get();
            });
            // If the drink cannot be added to the inventory, it is passed to the player's drop
            // call instead.
            if (!clicker.m_150109_().m_36054_(drink)) clicker.m_36176_(drink, false);
        } else if (offer.kind().equals("worker")) {
            spawnWorker(level, clicker, WorkerEntity.Type.byId(offer.id()));
        }
        return true;
    }

    private void spawnWorker(ServerLevel level, Player employer, WorkerEntity.Type type) {
        WorkerEntity worker = CrownfallEntities.WORKER.get().m_20615_(level);
        if (worker == null) return;
        // The worker spawns one block toward +x and +z from the tavern, on top of the highest
        // motion-blocking block in that column.
        BlockPos door = tavernPos.m_7918_(1, 0, 1);
        int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING, door.m_123341_(), door.m_123343_());
        // Adding 0.5 centres the entity on the block.
        worker.m_7678_(door.m_123341_() + 0.5, y, door.m_123343_() + 0.5, 0, 0);
        worker.setWorkerType(type);
        worker.setOwnerId(employer.m_20148_());
        worker.setVariant(level.m_213780_().m_188503_(FolkEntity.VARIANT_COUNT));
        level.m_7967_(worker);
        employer.m_5661_(Component.m_237110_(
                "msg.crownfall.worker.hired", Component.m_237115_("worker.crownfall." + type.id())), true);
    }

    /** Returns a refusal message, or null when the company was hired. */
    private Component hireMercenaries(ServerLevel level, Player employer, Offer offer) {
        UnitDef unit = UnitManager.INSTANCE.get(offer.id());
        if (unit == null) return Component.m_237115_("msg.crownfall.tavern.gone");

        // The count covers every soldier in this level owned by the employer, and mercenaries
        // count too.
        int active = level.m_143280_(CrownfallEntities.SOLDIER.get(),
                soldier -> soldier.getOwnerId().map(employer.m_20148_()::equals).orElse(false)).size();
        CrownfallWorldState state = CrownfallWorldState.get(level.m_7654_());
        // The cap is the smaller of the title's army cap and the server limit. With caps of 8 and
        // 10 and 4 soldiers active, a company of 5 is refused because 4 + 5 > 8.
        int cap = Math.min(Titles.forRenown(state.getRenown(employer.m_20148_())).armyCap(),
                CrownfallServerConfig.MAX_ACTIVE_SOLDIERS_PER_PLAYER.get());
        if (active + MERCENARY_COMPANY_SIZE > cap) {
            return Component.m_237110_("msg.crownfall.barracks.cap_reached", cap);
        }

        // Payment comes after the cap check, so a refusal for the cap costs nothing.
        ItemStack purse = CoinPickupHandler.findPurse(employer);
        if (purse.m_41619_() || CoinPurseItem.getValue(purse) < offer.cost()
                || CoinPurseItem.withdraw(purse, offer.cost()) < offer.cost()) {
            return Component.m_237110_("msg.crownfall.barracks.cannot_pay", Coins.format(offer.cost()));
        }
        for (int i = 0; i < MERCENARY_COMPANY_SIZE; i++) {
            SoldierEntity mercenary = CrownfallEntities.SOLDIER.get().m_20615_(level);
            if (mercenary == null) break;
            // Rows of three, offset from the tavern.
            BlockPos door = tavernPos.m_7918_(2 + (i % 3), 0, 2 + (i / 3));
            int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING, door.m_123341_(), door.m_123343_());
            mercenary.m_7678_(door.m_123341_() + 0.5, y, door.m_123343_() + 0.5, 0, 0);
            mercenary.applyUnit(unit.id());
            mercenary.setOwnerId(employer.m_20148_());
            mercenary.setMercenary(true);
            // The follow order is given the soldier's block position after the move above.
            mercenary.setOrder(SoldierEntity.Order.FOLLOW, mercenary.m_20183_());
            level.m_7967_(mercenary);
        }
        employer.m_5661_(Component.m_237110_("msg.crownfall.tavern.hired_company",
                MERCENARY_COMPANY_SIZE, Component.m_237115_("unit.crownfall." + unit.id())), true);
        // Returning null tells the click handler the company was hired.
        return null;
    }

    private void tellRumor(ServerLevel level, Player listener) {
        CrownfallWorldState state = CrownfallWorldState.get(level.m_7654_());
        // Only uncleared lairs count, and the nearest one is measured from the tavern block, not
        // from the listener.
        LairManager.Lair nearest = state.getLairs().getLairs().stream()
                .filter(lair -> !lair.cleared)
                .min(Comparator.comparingDouble(lair -> lair.pos.m_123331_(tavernPos)))
                .orElse(null);
        if (nearest == null) {
            listener.m_5661_(Component.m_237115_("msg.crownfall.tavern.no_rumors"), false);
            return;
        }
        // If no species matches, the raw species string from the lair goes into the translation
        // key instead.
        MonsterSpecies species = SpeciesManager.INSTANCE.get(nearest.species);
        Component name = Component.m_237115_("monster.crownfall."
                + (species != null ? species.id() : nearest.species));
        listener.m_5661_(Component.m_237110_("msg.crownfall.tavern.rumor",
                name, nearest.pos.m_123341_(), nearest.pos.m_123343_()), false);
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        // Returning an empty stack means shift-clicking moves nothing, and this class adds no
        // slots.
        return ItemStack.f_41583_;
    }

    @Override
    public boolean m_6875_(Player player) {
        // The validity check is made against the tavern block at tavernPos, so the menu is tied to
        // that block and not to the player's position alone.
        return m_38889_(ContainerLevelAccess.m_39289_(player.m_9236_(), tavernPos),
                player, CrownfallBlocks.TAVERN.get());
    }
}
