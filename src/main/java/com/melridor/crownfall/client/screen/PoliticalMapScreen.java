/*
 * Draws a pannable, zoomable political map. bake() colours a 384×384 texture by nearest province
 * centre, and each frame stretches it to a square, places nation capitals on it with the same
 * world-to-pixel scale, and lists the day and each war as text. The texture is rebuilt when
 * m_7856_ runs or onMapUpdated brings a new packet, and it is closed in m_7379_. Dragging and the
 * wheel change only panX, panZ and zoom, which the next frame reads.
 */
package com.melridor.crownfall.client.screen;

import com.mojang.blaze3d.platform.NativeImage;
import com.melridor.crownfall.network.MapSyncPacket;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * The political map, in screen space: a baked province-color texture drawn under a nation-labelled
 * overlay. Dragging pans, the wheel zooms. Drawn from the synced {@link MapSyncPacket}.
 */
public class PoliticalMapScreen extends Screen {
    /** How many pixels the map texture is baked at, regardless of screen size. */
    private static final int BAKE_SIZE = 384;
    private static final ResourceLocation TEXTURE_ID =
            ResourceLocation.fromNamespaceAndPath("crownfall", "political_map");

    private MapSyncPacket data;
    /**
     * Null until the first bake and again after m_7379_; each bake closes the previous texture
     * before replacing it.
     */
    private DynamicTexture texture;

    /**
     * Both bake and the capital markers map world coordinates −12000 to +12000 onto the map, so
     * changing this value moves both together.
     */
    private final int worldExtent = 24_000;
    private double panX = 0, panZ = 0;
    private float zoom = 1f;

    public PoliticalMapScreen(MapSyncPacket data) {
        super(Component.m_237115_("gui.crownfall.map.title"));
        this.data = data;
    }

    /** Replaces the shown data and rebakes the map texture. */
    public void onMapUpdated(MapSyncPacket packet) {
        this.data = packet;
        bake();
    }

    @Override
    protected void m_7856_() {
        bake();
    }

    /** Bakes every pixel to the colour of the nearest province centre. O(pixels × provinces). */
    private void bake() {
        NativeImage image = new NativeImage(BAKE_SIZE, BAKE_SIZE, false);
        for (int py = 0; py < BAKE_SIZE; py++) {
            for (int px = 0; px < BAKE_SIZE; px++) {
                // Pixel 0 maps to −12000, and pixel 383 maps to 383·24000/384 − 12000 = 11937, so
                // each pixel covers about 62.5 blocks.
                int worldX = px * worldExtent / BAKE_SIZE - worldExtent / 2;
                int worldZ = py * worldExtent / BAKE_SIZE - worldExtent / 2;
                int color = nearestProvinceColor(worldX, worldZ);
                // NativeImage is ABGR: alpha | B << 16 | G << 8 | R.
                int abgr = 0xFF000000 | ((color & 0xFF) << 16) | (color & 0xFF00) | ((color >> 16) & 0xFF);
                image.m_84988_(px, py, abgr);
            }
        }
        if (texture != null) {
            texture.close();
        }
        texture = new DynamicTexture(image);
        // While f_96541_ is null, the texture is kept but not registered under TEXTURE_ID.
        if (f_96541_ != null) {
            f_96541_.m_91097_().m_118495_(TEXTURE_ID, texture);
        }
    }

    /**
     * Scans every province by squared distance, in long so that large offsets cannot overflow.
     * With no provinces it returns grey 0x333333, and on a tie the earlier province wins because
     * the test is strict.
     */
    private int nearestProvinceColor(int worldX, int worldZ) {
        long best = Long.MAX_VALUE;
        int color = 0x333333;
        for (MapSyncPacket.ProvinceInfo province : data.provinces()) {
            long dx = worldX - province.x();
            long dz = worldZ - province.z();
            long distSq = dx * dx + dz * dz;
            if (distSq < best) {
                best = distSq;
                color = province.color();
            }
        }
        return color;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);

        // For example, an 854×480 screen at zoom 1.44 gives min(854, 440)·1.44 = 633 pixels
        // square.
        int size = (int) (Math.min(f_96543_, f_96544_ - 40) * zoom);
        int originX = (f_96543_ - size) / 2 + (int) panX;
        int originY = (f_96544_ - size) / 2 + (int) panZ;

        graphics.m_280398_(TEXTURE_ID, originX, originY, 0, 0, 0, size, size, size, size);

        // Nation capitals over the map, with war marks.
        for (MapSyncPacket.NationInfo nation : data.nations()) {
            // A capital at x = 0 lands at originX + size/2, so markers stay aligned with the
            // texture at any zoom or pan.
            int px = originX + (int) ((nation.capitalX() + worldExtent / 2.0) / worldExtent * size);
            int py = originY + (int) ((nation.capitalZ() + worldExtent / 2.0) / worldExtent * size);
            String label = (nation.atWar() ? "\u2694 " : "") + nation.name();
            graphics.m_280137_(f_96547_, label, px, py - 4, 0xFFFFFF);
        }

        graphics.m_280653_(f_96547_, f_96539_, f_96543_ / 2, 8, 0xE8D8B0);
        graphics.m_280430_(f_96547_,
                Component.m_237110_("gui.crownfall.map.day", data.day()), 8, 8, 0xE8D8B0);

        int line = 22;
        for (MapSyncPacket.WarInfo war : data.wars()) {
            graphics.m_280430_(f_96547_,
                    Component.m_237110_("gui.crownfall.map.war",
                            war.attacker(), war.defender(), war.score()),
                    8, line, 0xFF8888);
            line += 11;
        }

        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        // Pan has no bound, so the map can be dragged fully off screen.
        this.panX += dragX;
        this.panZ += dragY;
        return true;
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        // Each wheel step scales zoom by 1.2 or 1/1.2, clamped to [0.5, 8]; from 1.0, two steps up
        // give 1.44. A delta of exactly 0 zooms out.
        this.zoom = (float) Math.max(0.5, Math.min(8.0, zoom * (delta > 0 ? 1.2 : 1 / 1.2)));
        return true;
    }

    @Override
    public void m_7379_() {
        // Setting the field to null after closing keeps a later bake from closing the same texture
        // twice.
        if (texture != null) {
            texture.close();
            texture = null;
        }
        super.m_7379_();
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
