package com.melridor.crownfall.military;

import com.melridor.crownfall.registry.CrownfallBlocks;
import com.melridor.crownfall.registry.CrownfallMenus;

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
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * Server‑authoritative barracks menu. The client sends the index of the unit to raise
 * ({@link #m_6366_}); the server looks the unit up again, recruits through the barracks and
 * answers with an action-bar message.
 */
public class BarracksMenu extends AbstractContainerMenu {

    /** Display and transport copy of a unit. */
    public record UnitEntry(String id, long cost) {}

    private final List<UnitEntry> units;
    private final BlockPos barracksPos;
    private final Player player;

    /** From the menu‑open buffer: barracks position, then the unit list sorted by cost. */
    public BarracksMenu(int id, Inventory inventory, FriendlyByteBuf buf) {
        // Read order must match the write order: position first, then the list as written by
        // writeUnitList.
        this(id, inventory, buf.m_130135_(), readUnitList(buf));
    }

    /** Server side, from the barracks position. */
    public BarracksMenu(int id, Inventory inventory, BlockPos pos) {
        this(id, inventory, pos, serverUnitList());
    }

    private BarracksMenu(int id, Inventory inventory, BlockPos pos, List<UnitEntry> units) {
        super(CrownfallMenus.BARRACKS.get(), id);
        this.player = inventory.f_35978_;
        this.barracksPos = pos;
        // On the client this list comes from the buffer; the button index refers to the same order
        // on both sides only while both lists match.
        this.units = units;
    }

    // ---- Unit list (server side, sorted by cost then id so buttons are stable) ----

    public static List<UnitEntry> serverUnitList() {
        return UnitManager.INSTANCE.getUnits().values().stream()
                .sorted(Comparator.comparingLong(UnitDef::cost)
                        .thenComparing(UnitDef::id))
                .map(u -> new UnitEntry(u.id(), u.cost()))
                .toList();
    }

    public static void writeUnitList(FriendlyByteBuf buf) {
        List<UnitEntry> list = serverUnitList();
        // Count is written first so readUnitList knows how many id and cost pairs follow.
        buf.m_130130_(list.size());
        for (UnitEntry u : list) {
            buf.m_130070_(u.id());
            buf.m_130103_(u.cost());
        }
    }

    private static List<UnitEntry> readUnitList(FriendlyByteBuf buf) {
        int size = buf.m_130242_();
        List<UnitEntry> list = new ArrayList<>(size);
        for (int i = 0; i < size; i++) list.add(new UnitEntry(buf.m_130277_(), buf.m_130258_()));
        return list;
    }

    public List<UnitEntry> getUnits() { return units; }

    @Override
    public boolean m_6366_(Player clicker, int id) {
        // Client side and out-of-range indices are refused before the cast to ServerLevel below.
        if (clicker.m_9236_().f_46443_ || id < 0 || id >= units.size()) return false;
        ServerLevel serverLevel = (ServerLevel) clicker.m_9236_();
        // The def is looked up again by id, so the client-sent cost is never used for payment.
        var unit = UnitManager.INSTANCE.get(units.get(id).id());
        // A unit removed since the menu opened fails without effect.
        if (unit == null) return false;
        BlockEntity be = serverLevel.m_7702_(barracksPos);
        // The barracks may have been broken while the menu stayed open.
        if (!(be instanceof BarracksBlockEntity barracks)) return false;

        Component failure = barracks.tryRecruit(serverLevel, clicker, unit);
        if (failure != null) {
            // Shown on the action bar, not in chat.
            clicker.m_5661_(failure, true);
            return false;
        }
        clicker.m_5661_(Component.m_237110_("msg.crownfall.barracks.recruited",
                Component.m_237115_("unit.crownfall." + unit.id())), true);
        return true;
    }

    @Override
    public ItemStack m_7648_(Player quickMover, int index) {
        return ItemStack.f_41583_; // no shared items to shift
    }

    @Override
    public boolean m_6875_(Player checker) {
        // Closes the menu once the player moves out of reach or the block is no longer a barracks.
        return m_38889_(ContainerLevelAccess.m_39289_(checker.m_9236_(), barracksPos), checker, CrownfallBlocks.BARRACKS.get());
    }
}
