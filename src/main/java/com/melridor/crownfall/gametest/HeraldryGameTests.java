/*
 * GameTests for heraldry. The first builds arms from HeraldryData.DEFAULT and checks that they
 * survive both pack/unpack and a write and read through a banner stack. The second walks every
 * nation in the shared world's StrategicEngine and checks that each was given arms with a device,
 * and that its map colour agrees with its arms' field tincture.
 */
package com.melridor.crownfall.gametest;

import com.melridor.crownfall.core.CrownfallWorldState;
import com.melridor.crownfall.heraldry.BannerItem;
import com.melridor.crownfall.heraldry.Charge;
import com.melridor.crownfall.heraldry.HeraldryData;
import com.melridor.crownfall.heraldry.HeraldryManager;
import com.melridor.crownfall.heraldry.Tincture;
import com.melridor.crownfall.nation.Nation;
import com.melridor.crownfall.nation.strategic.StrategicEngine;
import com.melridor.crownfall.registry.CrownfallItems;

import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.gametest.GameTestHolder;
import net.minecraftforge.gametest.PrefixGameTestTemplate;

/** Heraldry: packing, the banner item, and that every bootstrapped nation is granted authored arms. */
@GameTestHolder("crownfall")
public final class HeraldryGameTests {

    private HeraldryGameTests() {}

    @PrefixGameTestTemplate(false)
    @GameTest(m_177046_ = "empty", m_177042_ = 100)
    public static void heraldry_packs_and_applies_to_banner(GameTestHelper helper) {
        HeraldryData arms = HeraldryData.DEFAULT.withField(Tincture.AZURE).withCharge(Charge.LION)
                .withChargeColor(Tincture.OR);
        // Equality after unpack(pack()) shows that no field is lost in the packed form.
        helper.m_246336_(HeraldryData.unpack(arms.pack()).equals(arms), "packed heraldry must round-trip losslessly");

        ItemStack banner = new ItemStack(CrownfallItems.BANNER.get());
        BannerItem.set(banner, arms);
        HeraldryData read = BannerItem.get(banner);
        helper.m_246336_(read.equals(arms), "banner NBT must preserve the arms");
        // This checks named fields as well as equals, so the right tinctures and charge must come
        // back.
        helper.m_246336_(read.field() == Tincture.AZURE && read.charge() == Charge.LION,
                "banner arms fields must match what was set");
        helper.m_177412_();
    }

    @PrefixGameTestTemplate(false)
    @GameTest(m_177046_ = "empty", m_177042_ = 100)
    public static void every_nation_bears_authored_arms(GameTestHelper helper) {
        CrownfallWorldState state = CrownfallWorldState.get(helper.m_177100_().m_7654_());
        StrategicEngine engine = state.getEngine(helper.m_177100_().m_7654_());
        // Without at least one nation the loop below would pass with nothing checked.
        helper.m_246336_(!engine.getNations().isEmpty(), "bootstrap must have nations");

        for (Nation nation : engine.getNations().values()) {
            // A packed value of 0 counts as no arms granted.
            helper.m_246336_(nation.getPackedArms() != 0, "nation " + nation.getId() + " must be granted authored arms");
            HeraldryData arms = HeraldryManager.armsOf(nation);
            helper.m_246336_(arms.charge() != Charge.PLAIN,
                    "authored arms must bear a device, nation " + nation.getId());
            // The mask keeps only the low 24 colour bits before comparing with the tincture's rgb.
            // For example, 0xFF1E50A0 & 0xFFFFFF gives 0x1E50A0.
            helper.m_246336_((nation.getColor() & 0xFFFFFF) == arms.field().rgb(),
                    "nation map colour must track its arms' field tincture");
        }
        helper.m_177412_();
    }
}
