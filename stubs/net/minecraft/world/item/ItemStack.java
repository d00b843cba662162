// Stand-in for Minecraft's ItemStack: only what Crownfall calls.
package net.minecraft.world.item;

import java.util.Objects;
import java.util.function.Consumer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((Item) null, 0, null); // EMPTY
    public static final ItemStack EMPTY = f_41583_;
    private static final String TAG_DAMAGE = "Damage";

    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(ItemLike item, int count) { this(resolve(item), count, null); }

    private ItemStack(Item item, int count, CompoundTag tag) {
        this.item = item;
        this.count = count;
        this.tag = tag;
    }

    private static Item resolve(ItemLike like) {
        if (like == null || like instanceof Item) return (Item) like;
        return Item.f_41373_.get(like);
    }

    public boolean m_41619_() { return item == null || item == Items.f_41852_ || count <= 0; } // isEmpty
    public Item m_41720_() { return m_41619_() ? Items.f_41852_ : item; } // getItem
    public Item getItem() { return m_41720_(); }
    public boolean m_150930_(Item other) { return m_41720_() == other; } // is

    public int m_41613_() { return m_41619_() ? 0 : count; } // getCount
    public void m_41764_(int count) { this.count = count; } // setCount
    public void m_41769_(int amount) { m_41764_(count + amount); } // grow
    public void m_41774_(int amount) { m_41769_(-amount); } // shrink
    public int m_41741_() { return m_41720_().m_41459_(); } // getMaxStackSize
    public boolean m_41753_() { return m_41741_() > 1 && (!m_41763_() || !m_41768_()); } // isStackable

    public ItemStack m_41777_() { // copy
        if (m_41619_()) return f_41583_;
        return new ItemStack(item, count, tag == null ? null : (CompoundTag) tag.m_6426_());
    }

    public ItemStack m_41620_(int amount) { // split
        int n = Math.min(amount, m_41613_());
        ItemStack part = m_41777_();
        part.m_41764_(n);
        m_41774_(n);
        return part;
    }

    // ---- NBT ----
    public CompoundTag m_41783_() { return tag; } // getTag
    public CompoundTag m_41784_() { // getOrCreateTag
        if (tag == null) tag = new CompoundTag();
        return tag;
    }
    public CompoundTag getOrCreateTag() { return m_41784_(); }
    public CompoundTag m_41737_(String key) { // getTagElement
        return tag != null && tag.m_128441_(key) ? tag.m_128469_(key) : null;
    }
    public CompoundTag getTagElement(String key) { return m_41737_(key); }

    // ---- Damage ----
    public boolean m_41763_() { return !m_41619_() && m_41720_().m_41465_(); } // isDamageableItem
    public boolean m_41768_() { return m_41763_() && m_41773_() > 0; } // isDamaged
    public int m_41773_() { return tag == null ? 0 : tag.m_128451_(TAG_DAMAGE); } // getDamageValue
    public void m_41721_(int damage) { m_41784_().m_128405_(TAG_DAMAGE, Math.max(0, damage)); } // setDamageValue
    public int m_41776_() { return m_41720_().m_41462_(); } // getMaxDamage

    /**
     * Unbreaking is not applied here, unlike Minecraft, where that enchantment may cancel each
     * point of damage; no item-broken stat or damage trigger is awarded either.
     */
    public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) { // hurtAndBreak
        if (!m_41763_() || entity.m_9236_().f_46443_) return;
        if (entity instanceof Player player && player.m_150110_().f_35937_) return;
        int damage = m_41773_() + amount;
        m_41721_(damage);
        if (damage >= m_41776_()) {
            onBroken.accept(entity);
            m_41774_(1);
            m_41721_(0);
        }
    }

    /**
     * Ignores a custom name set in the stack's display tag, which Minecraft shows in place of the
     * item's name.
     */
    public Component m_41786_() { return m_41720_().m_7626_(this); } // getHoverName

    // ---- Comparison ----
    public static boolean m_41656_(ItemStack a, ItemStack b) { return a.m_150930_(b.m_41720_()); } // isSameItem
    public static boolean m_150942_(ItemStack a, ItemStack b) { // isSameItemSameTags
        return m_41656_(a, b) && (a.m_41619_() && b.m_41619_() || Objects.equals(a.tag, b.tag));
    }

    // ---- Save / load: {id: "ns:path", Count: n, tag: {...}} ----
    public CompoundTag m_41739_(CompoundTag out) { // save
        ResourceLocation key = ForgeRegistries.ITEMS.getKey(m_41720_());
        out.m_128359_("id", key == null ? "minecraft:air" : key.toString());
        // Count is written as an int, where Minecraft writes a byte.
        out.m_128405_("Count", m_41613_());
        if (tag != null) out.m_128365_("tag", (CompoundTag) tag.m_6426_());
        return out;
    }

    public static ItemStack m_41712_(CompoundTag in) { // of
        Item item = ForgeRegistries.ITEMS.getValue(ResourceLocation.parse(in.m_128461_("id")));
        if (item == null) return f_41583_;
        CompoundTag nbt = in.m_128441_("tag") ? (CompoundTag) in.m_128469_("tag").m_6426_() : null;
        return new ItemStack(item, in.m_128451_("Count"), nbt);
    }

    @Override
    public String toString() { return m_41613_() + " " + ForgeRegistries.ITEMS.getKey(m_41720_()); }
}
