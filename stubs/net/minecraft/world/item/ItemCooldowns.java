// Stand-in for Minecraft's ItemCooldowns: only what Crownfall calls.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class ItemCooldowns {
    private final Map<Item, Integer> remaining = new HashMap<>();

    public void m_41524_(Item item, int ticks) { remaining.put(item, ticks); } // addCooldown
    public boolean m_41519_(Item item) { return remaining.getOrDefault(item, 0) > 0; } // isOnCooldown
    public void m_41518_() { remaining.replaceAll((item, t) -> t - 1); remaining.values().removeIf(t -> t <= 0); } // tick
}
