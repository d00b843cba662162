// Stand-in for Minecraft's KeyMapping: only what Crownfall calls.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

public class KeyMapping {
    /** The mappings registered through RegisterKeyMappingsEvent (the game's key options), in order. */
    private static final List<KeyMapping> REGISTERED = new ArrayList<>();

    private final String name;
    private final int keyCode;
    private final String category;
    private int clickCount;

    /**
     * Registers nothing, unlike the game's constructor; standinRegister adds it to the clickable
     * list.
     */
    public KeyMapping(String name, int keyCode, String category) {
        this.name = name;
        this.keyCode = keyCode;
        this.category = category;
    }

    /** True once for each press not yet consumed. */
    public boolean m_90859_() { // consumeClick
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public static void standinRegister(KeyMapping mapping) { if (!REGISTERED.contains(mapping)) REGISTERED.add(mapping); }

    /** A key pressed with no screen open (KeyMapping.click): each registered mapping bound to it counts a click. */
    public static List<KeyMapping> standinClick(int keyCode) {
        List<KeyMapping> pressed = new ArrayList<>();
        for (KeyMapping m : REGISTERED) if (m.keyCode == keyCode) { m.clickCount++; pressed.add(m); }
        return pressed;
    }
}
