// Stand-in for Minecraft's SavedData: only what Crownfall calls.
package net.minecraft.world.level.saveddata;

import net.minecraft.nbt.CompoundTag;

/** World data saved under a name; written by the host when dirty. */
public abstract class SavedData {
    private boolean dirty;

    public abstract CompoundTag m_7176_(CompoundTag tag); // save

    public void m_77762_() { dirty = true; } // setDirty

    public void setDirty() { m_77762_(); }

    public void m_77760_(boolean dirty) { this.dirty = dirty; } // setDirty(boolean)

    public boolean m_77764_() { return dirty; } // isDirty
}
