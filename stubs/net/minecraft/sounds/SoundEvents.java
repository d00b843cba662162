// Stand-in for Minecraft's SoundEvents: only what Crownfall calls.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * These events are plain objects, whereas Minecraft's SoundEvents registers each one in the
 * sound-event registry. The horn's holder here is built by hand and bound straight to its value.
 */
public final class SoundEvents {
    private SoundEvents() {}

    public static final SoundEvent f_11668_ = sound("block.anvil.land"); // ANVIL_LAND
    public static final SoundEvent f_11671_ = sound("block.anvil.use"); // ANVIL_USE
    public static final SoundEvent f_11687_ = sound("entity.arrow.shoot"); // ARROW_SHOOT
    public static final SoundEvent f_11798_ = sound("unconfirmed.f_11798_"); // vanilla sound whose readable name is not confirmed here
    public static final SoundEvent f_11847_ = sound("item.crossbow.shoot"); // CROSSBOW_SHOOT
    public static final SoundEvent f_12019_ = sound("entity.item.pickup"); // ITEM_PICKUP
    public static final Holder.Reference<SoundEvent> f_12355_ = reference("event.raid.horn"); // RAID_HORN

    private static Holder.Reference<SoundEvent> reference(String path) {
        return new Holder.Reference<>(ResourceKey.m_135785_(ResourceKey.m_135788_(new ResourceLocation("sound_event")),
                new ResourceLocation(path)), sound(path));
    }

    private static SoundEvent sound(String path) {
        return SoundEvent.m_262824_(new ResourceLocation(path));
    }
}
