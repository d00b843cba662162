// Stand-in for Minecraft's Minecraft: only what Crownfall calls.
package net.minecraft.client;

import net.minecraft.client.color.item.ItemColors;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Minecraft {
    private static Minecraft instance;

    public Screen f_91080_; // screen
    public Player f_91074_; // player
    public Level f_91073_; // level
    public MultiPlayerGameMode f_91072_; // gameMode
    public Entity f_91076_; // crosshairPickEntity
    public final Font f_91062_ = new Font(); // font
    private final TextureManager textureManager = new TextureManager();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final ItemColors itemColors = new ItemColors();
    /** GUI-scaled window size handed to screens on setScreen. */
    public int guiWidth = 427, guiHeight = 240;

    public static Minecraft m_91087_() { // getInstance
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    public void m_91152_(Screen screen) { // setScreen
        // A null screen just clears the current one; the game swaps in the title or death screen
        // instead.
        if (f_91080_ != null && f_91080_ != screen) f_91080_.m_7861_();
        f_91080_ = screen;
        if (screen != null) screen.m_6575_(this, guiWidth, guiHeight);
    }

    public TextureManager m_91097_() { return textureManager; } // getTextureManager

    public EntityRenderDispatcher m_91290_() { return entityRenderDispatcher; } // getEntityRenderDispatcher

    public ItemColors getItemColors() { return itemColors; } // Forge's accessor
}
