/*
 * Lays out a centred grid of buttons: six 100-wide order buttons in two rows, five formation and
 * three stance buttons at 60 wide, and three company buttons labelled #1 to #3. Every command
 * button calls send, which reads the company from the MarshalsBatonItem stack returned by m_21205_
 * at the moment of the press. It builds one ArmyCommandPacket and then closes the screen. The
 * company buttons only write a new company onto that stack, so the choice reaches the server
 * through the next command sent. m_7043_ returns false.
 */
package com.melridor.crownfall.client.screen;

import com.melridor.crownfall.military.ArmyCommands;
import com.melridor.crownfall.military.MarshalsBatonItem;
import com.melridor.crownfall.network.ArmyCommandPacket;
import com.melridor.crownfall.network.CrownfallNetwork;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Baton command menu: six order buttons, five formation buttons, three stance
 * buttons and a company selector. Every order button sends an
 * {@link ArmyCommandPacket} for the baton's active company.
 *
 * <p>Assault carries the id of the entity under the crosshair, or -1 if there
 * is none.</p>
 */
public class BatonRadialScreen extends Screen {

    public BatonRadialScreen() {
        super(Component.m_237115_("gui.crownfall.baton.title"));
    }

    @Override
    protected void m_7856_() {
        // cx is the horizontal centre, and the first row sits 80 above the vertical centre.
        int cx = f_96543_ / 2;
        int top = f_96544_ / 2 - 80;

        // Wide buttons start at cx-155, cx-50 and cx+55, so with 100 width and 5-pixel gaps they
        // span cx-155 to cx+155.
        addCommand(cx - 155, top, "follow", ArmyCommands.Command.FOLLOW);
        addCommand(cx - 50, top, "hold", ArmyCommands.Command.HOLD);
        addCommand(cx + 55, top, "patrol", ArmyCommands.Command.PATROL);
        addCommand(cx - 155, top + 24, "garrison", ArmyCommands.Command.GARRISON);
        addCommand(cx - 50, top + 24, "assault", ArmyCommands.Command.ASSAULT);
        addCommand(cx + 55, top + 24, "retreat", ArmyCommands.Command.RETREAT);

        int row3 = top + 60;
        // Small buttons step by 63, which is 60 wide plus a 3 gap, so the fifth one ends at
        // cx+157.
        addSmall(cx - 155, row3, "line", ArmyCommands.Command.FORMATION_LINE);
        addSmall(cx - 92, row3, "column", ArmyCommands.Command.FORMATION_COLUMN);
        addSmall(cx - 29, row3, "wedge", ArmyCommands.Command.FORMATION_WEDGE);
        addSmall(cx + 34, row3, "shield_wall", ArmyCommands.Command.FORMATION_SHIELD_WALL);
        addSmall(cx + 97, row3, "loose", ArmyCommands.Command.FORMATION_LOOSE);

        int row4 = row3 + 24;
        addSmall(cx - 155, row4, "aggressive", ArmyCommands.Command.STANCE_AGGRESSIVE);
        addSmall(cx - 92, row4, "defensive", ArmyCommands.Command.STANCE_DEFENSIVE);
        addSmall(cx - 29, row4, "hold_fire", ArmyCommands.Command.STANCE_HOLD_FIRE);

        int row5 = row4 + 24;
        for (int c = 1; c <= 3; c++) {
            // Copied into a local so each lambda keeps its own company number rather than the loop
            // variable.
            int company = c;
            // Company c starts at cx-155 + (c-1)*40, so #3 runs from cx-75 to cx-39.
            m_142416_(Button.m_253074_(Component.m_237113_("#" + c),
                            b -> setCompany(company))
                    .m_252987_(cx - 155 + (c - 1) * 40, row5, 36, 20).m_253136_());
        }
    }

    private void addCommand(int x, int y, String key, ArmyCommands.Command command) {
        m_142416_(Button.m_253074_(
                        Component.m_237115_("command.crownfall." + key),
                        b -> send(command))
                .m_252987_(x, y, 100, 20).m_253136_());
    }

    private void addSmall(int x, int y, String key, ArmyCommands.Command command) {
        m_142416_(Button.m_253074_(
                        Component.m_237115_("command.crownfall." + key),
                        b -> send(command))
                .m_252987_(x, y, 60, 20).m_253136_());
    }

    /**
     * Falls back to company 1 when there is no player or the stack from m_21205_ is not a
     * MarshalsBatonItem.
     */
    private int activeCompany() {
        Player player = Minecraft.m_91087_().f_91074_;
        if (player == null) return 1;
        ItemStack held = player.m_21205_();
        return held.m_41720_() instanceof MarshalsBatonItem
                ? MarshalsBatonItem.getCompany(held) : 1;
    }

    /**
     * Only changes the stack; this method sends no packet, so the new company takes effect with
     * the next send.
     */
    private void setCompany(int company) {
        Player player = Minecraft.m_91087_().f_91074_;
        if (player != null && player.m_21205_().m_41720_() instanceof MarshalsBatonItem) {
            MarshalsBatonItem.setCompany(player.m_21205_(), company);
        }
    }

    private void send(ArmyCommands.Command command) {
        Player player = Minecraft.m_91087_().f_91074_;
        // target stays -1 for every command except ASSAULT, and also for ASSAULT when f_91076_ is
        // null; otherwise it is m_19879_ of f_91076_.
        int target = -1;
        if (command == ArmyCommands.Command.ASSAULT && f_96541_ != null
                && f_96541_.f_91076_ != null) {
            target = f_96541_.f_91076_.m_19879_();
        }
        // The position argument is the player's m_20183_, or null when there is no player.
        CrownfallNetwork.CHANNEL.sendToServer(new ArmyCommandPacket(command,
                activeCompany(), player != null ? player.m_20183_() : null, target));
        // Closes after a single command, so each opening of the screen sends at most one packet.
        m_7379_();
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        // The title is centred 100 above the middle, 20 above the first button row.
        graphics.m_280653_(f_96547_, f_96539_, f_96543_ / 2, f_96544_ / 2 - 100, 0xE8D8B0);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
