// Stand-in for Minecraft's ItemEntity: only what Crownfall calls.
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;

/** A stack lying in the world: after its pickup delay, a player touching it takes it (Forge's pickup event first). */
public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.f_41583_;
    private int pickupDelay;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) { super(type, level); }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        super(EntityType.f_20461_, level);
        m_6034_(x, y, z);
        this.item = stack;
    }

    public ItemStack m_32055_() { return item; } // getItem

    @Override
    public Component m_7755_() { return m_8077_() ? m_7770_() : item.m_41786_(); } // getName: the stack's name
    public void m_32010_(int ticks) { this.pickupDelay = ticks; } // setPickUpDelay

    @Override
    public void m_8119_() { // tick: counts the delay down, then players whose reach (box grown 1, 0.5, 1) meets it touch it
        super.m_8119_();
        // Minecraft never counts down a delay of 32767, so such an item is never picked up; here
        // every delay runs out.
        if (pickupDelay > 0) pickupDelay--;
        if (item.m_41619_()) { m_146870_(); return; }
        if (m_9236_().f_46443_ || pickupDelay > 0) return;
        for (Player p : m_9236_().m_6907_()) {
            if (!m_213877_() && p.m_20191_().m_82377_(1.0, 0.5, 1.0).m_82381_(m_20191_())) m_6123_(p);
        }
    }

    public void m_6123_(Player player) { // playerTouch
        if (m_9236_().f_46443_ || pickupDelay > 0) return;
        if (MinecraftForge.EVENT_BUS.post(new EntityItemPickupEvent(player, this))) return;
        if (!item.m_41619_()) player.m_150109_().m_36054_(item);
        if (item.m_41619_()) m_146870_();
    }

    @Override
    protected void m_7380_(CompoundTag tag) { // addAdditionalSaveData
        tag.m_128376_("PickupDelay", (short) pickupDelay);
        if (!item.m_41619_()) tag.m_128365_("Item", item.m_41739_(new CompoundTag()));
    }

    @Override
    protected void m_7378_(CompoundTag tag) { // readAdditionalSaveData
        pickupDelay = tag.m_128448_("PickupDelay");
        item = ItemStack.m_41712_(tag.m_128469_("Item"));
        if (item.m_41619_()) m_146870_();
    }
}
