/*
 * Tests that play the bounty board and the banner designer on one TestHost shared by the whole
 * class. start runs 'crownfall nation', spawns both cities, gives two boards and a purse, and
 * places the first board at 0 63 3, so every test uses it at 0 64 3. The tests also share the
 * player's purse, renown and active quest. lastChatKey reads the translation key of the newest
 * chat message, which is how the tests see the board's replies.
 */
package com.melridor.crownfall.quest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.melridor.crownfall.TestHost;
import com.melridor.crownfall.economy.CoinPickupHandler;
import com.melridor.crownfall.economy.CoinPurseItem;
import com.melridor.crownfall.heraldry.BannerItem;
import com.melridor.crownfall.heraldry.Charge;
import com.melridor.crownfall.heraldry.HeraldryData;
import com.melridor.crownfall.heraldry.Tincture;
import com.melridor.crownfall.nation.Nation;
import com.melridor.crownfall.registry.CrownfallItems;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;

/** The bounty board and the heraldic banner, played from the launcher's console; cities at z 0 and z 300. */
class BoardAndBannerPlayTest {
    @TempDir static Path dir;
    static TestHost host;

    @BeforeAll
    static void start() {
        host = TestHost.start(dir);
        host.cmd("crownfall nation");
        // Slot 0 holds the two boards, so placing one leaves the second for the delivery test to
        // place at z 303.
        host.verbs("/crownfall debug spawncity 10", "/tp 0 64 300", "/crownfall debug spawncity 10", "/tp 0 64 0",
                "/give Dev crownfall:bounty_board 2", "/give Dev crownfall:coin_purse", "hold 0", "use 0 63 3");
    }

    static String lastChatKey() {
        List<Component> chat = host.player.receivedMessages();
        // This returns an empty string when the newest message is not a MutableComponent with a
        // translation.
        return chat.get(chat.size() - 1) instanceof MutableComponent m && m.translation() != null ? m.translation().m_237508_() : "";
    }

    static int hotbarSlot(Item item) {
        for (int i = 0; i < 9; i++) if (host.player.m_150109_().m_8020_(i).m_150930_(item)) return i;
        throw new AssertionError("no " + item);
    }

    @Test
    void quest1_boardListsLairsNearestFirstAtTheirHorizontalDistance() {
        // With sneaking off, using the board lists lairs; each match yields x, z and the reported
        // distance.
        Matcher m = Pattern.compile("near x=(-?\\d+) z=(-?\\d+) \\((\\d+) blocks away").matcher(host.verbs("sneak off", "use 0 64 3"));
        List<Integer> distances = new ArrayList<>();
        while (m.find()) {
            int d = Integer.parseInt(m.group(3));
            // The distance is the truncated hypot(x, z - 3) from the board at x 0, z 3, with
            // height ignored; a lair at x 30, z 43 gives 50.
            assertEquals((int) Math.hypot(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)) - 3), d);
            distances.add(d);
        }
        assertEquals(5, distances.size());
        // The list must already be in ascending order.
        assertEquals(distances.stream().sorted().toList(), distances);
    }

    @Test
    void quest1_deliveryIsPaidAtTheTargetCitysBoardOnly() {
        // Using the board while sneaking takes a quest, and its target must be the city at z 300.
        host.verbs("sneak on", "use 0 64 3");
        ActiveQuest active = host.state().getQuest(host.player.m_20148_());
        assertNotNull(active);
        assertEquals(host.state().getCityAt(0, 300).getId(), active.targetCity());
        QuestDef quest = QuestManager.INSTANCE.get(active.questId());
        Item item = ForgeRegistries.ITEMS.getValue(ResourceLocation.parse(quest.item()));

        // The second board is placed at 0 63 303 and then used without the items, which yields
        // missing_items.
        host.verbs("/tp 0 64 300", "hold 0", "use 0 63 303", "use 0 64 303");
        assertEquals("msg.crownfall.quest.missing_items", lastChatKey());
        // Turning the items in at the home board only reports the quest status and takes none of
        // them.
        host.verbs("/give Dev " + quest.item() + " " + quest.count(), "/tp 0 64 0", "use 0 64 3");
        assertEquals("msg.crownfall.quest.status", lastChatKey());
        assertEquals(quest.count(), host.count(item));

        host.verbs("/tp 0 64 300", "use 0 64 303");
        assertEquals("msg.crownfall.quest.completed", lastChatKey());
        assertNull(host.state().getQuest(host.player.m_20148_()));
        assertEquals(0, host.count(item));
        // The purse must equal the reward exactly, and renown is the reward divided by 100.
        assertEquals(quest.rewardPennies(), CoinPurseItem.getValue(CoinPickupHandler.findPurse(host.player)));
        assertEquals(quest.rewardPennies() / 100, host.state().getRenown(host.player.m_20148_()));
    }

    @Test
    void herald1_designerCyclesPartsAndApplyEmblazonsTheBanner() {
        // The first nation from the values iterator is the one whose arms the banner applies to.
        Nation ruled = host.state().getEngine(host.server).getNations().values().iterator().next();
        ruled.setRulerPlayer(host.player.m_20148_()); // (no play path makes a player a ruler yet)
        host.verbs("/give Dev crownfall:banner");
        host.verbs("hold " + hotbarSlot(CrownfallItems.BANNER.get()), "use");
        assertTrue(host.verbs("screen").contains("[6] Apply"));
        // The expected value shows that press 1 advances the field tincture by one and press 4
        // advances the charge by one; press 6 applies the design.
        host.verbs("press 1", "press 4", "press 6");
        HeraldryData d = HeraldryData.DEFAULT;
        HeraldryData expected = d.withField(Tincture.byIndex(d.field().ordinal() + 1)).withCharge(Charge.byIndex(d.charge().ordinal() + 1));
        assertEquals(expected, BannerItem.get(host.player.m_21205_()));
        assertEquals("msg.crownfall.heraldry.applied", lastChatKey());
        assertEquals(expected.pack(), ruled.getPackedArms());
        // After applying, both the client's f_91080_ and the player's f_36096_ must be null.
        assertNull(Minecraft.m_91087_().f_91080_);
        assertNull(host.player.f_36096_);
        assertTrue(host.verbs("inv").contains(" field — "));
    }
}
