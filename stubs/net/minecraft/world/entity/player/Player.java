// Stand-in for Minecraft's Player: only what Crownfall calls.
package net.minecraft.world.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    public static final String PERSISTED_NBT_TAG = "PlayerPersisted";

    private final String name;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private boolean shiftKeyDown;
    public AbstractContainerMenu f_36096_; // containerMenu: the open menu, null while none (the inventory's own is not modelled)

    /** The profile is reduced to a name; the UUID is the offline-mode one derived from it. */
    public Player(Level level, BlockPos pos, float yRot, String name) {
        super(EntityType.f_20532_, level);
        this.name = name;
        m_20084_(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
        m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, yRot, 0.0F);
    }

    @Override
    public Component m_7755_() { return Component.m_237113_(name); } // getName

    public Inventory m_150109_() { return inventory; } // getInventory
    public Abilities m_150110_() { return abilities; } // getAbilities
    public ItemCooldowns m_36335_() { return cooldowns; } // getCooldowns

    /** A sneaking rider gets off; item cooldowns run down; then each item in the inventory gets its inventoryTick (slot index within its part). */
    @Override
    public void m_8119_() { // tick
        if (m_20159_() && shiftKeyDown && !m_9236_().f_46443_) m_8127_(); // the held key stays down
        super.m_8119_();
        cooldowns.m_41518_();
        for (java.util.List<ItemStack> part : java.util.List.of(inventory.f_35974_, inventory.f_35975_, inventory.f_35976_))
            for (int i = 0; i < part.size(); i++)
                if (!part.get(i).m_41619_()) part.get(i).m_41720_().m_6883_(part.get(i), m_9236_(), this, i, inventory.f_35977_ == i && part == inventory.f_35974_);
    }

    public void m_20260_(boolean down) { this.shiftKeyDown = down; } // setShiftKeyDown
    @Override
    public boolean m_6144_() { return shiftKeyDown; } // isShiftKeyDown
    public boolean m_36341_() { return m_6144_(); } // isSecondaryUseActive

    public void m_5661_(Component message, boolean actionBar) { } // displayClientMessage
    public void displayClientMessage(Component message, boolean actionBar) { m_5661_(message, actionBar); }

    /**
     * includeThrowerName is ignored and the item gets no motion; the game records the thrower and
     * tosses the item forward.
     */
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) { // drop
        if (stack.m_41619_() || m_9236_() == null) return null;
        ItemEntity item = new ItemEntity(m_9236_(), m_20185_(), m_20188_() - 0.3, m_20189_(), stack);
        item.m_32010_(40);
        if (!m_9236_().f_46443_) m_9236_().m_7967_(item);
        return item;
    }

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) { // getItemBySlot
        return switch (slot) {
            case MAINHAND -> inventory.m_36056_();
            case OFFHAND -> inventory.f_35976_.get(0);
            default -> inventory.f_35975_.get(slot.m_20749_());
        };
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) { // setItemSlot
        switch (slot) {
            case MAINHAND -> inventory.f_35974_.set(inventory.f_35977_, stack);
            case OFFHAND -> inventory.f_35976_.set(0, stack);
            default -> inventory.f_35975_.set(slot.m_20749_(), stack);
        }
    }
}
