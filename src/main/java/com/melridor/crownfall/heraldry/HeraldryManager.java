package com.melridor.crownfall.heraldry;

import com.melridor.crownfall.core.CrownfallWorldState;
import com.melridor.crownfall.nation.Nation;
import com.melridor.crownfall.nation.strategic.StrategicEngine;

import net.minecraft.server.level.ServerPlayer;

/**
 * Manages the arms stored on {@link Nation}
 * records. The field tincture doubles as the nation's colour. Arms for
 * nations without any are derived deterministically from the nation's id,
 * so the same id always yields the same heraldry.
 */
public final class HeraldryManager {

    private HeraldryManager() {}

    /** Ensures every nation has arms. */
    public static void authorMissingArms(StrategicEngine engine) {
        int i = 0;
        for (Nation n : engine.getNations().values()) {
            // Packed 0 counts as "no arms", so arms that really pack to 0 (GULES field, all first
            // ordinals) would be re-authored.
            if (n.getPackedArms() == 0) {
                HeraldryData data = authored(n.getId(), i);
                n.setPackedArms(data.pack());
                n.setColor(data.field().rgb());
            }
            // The index advances for every nation, not only for those given arms, so the fallback
            // depends on each nation's position in the map.
            i++;
        }
    }

    /** Deterministic "authored" arms for a nation. */
    public static HeraldryData authored(String nationId, int fallbackIndex) {
        int h = nationId.hashCode();
        // A hash of 0 is replaced so the derived arms differ by position in the iteration order
        // instead of all coming out identical.
        if (h == 0) h = fallbackIndex + 1;

        // The low three bits of the hash pick the field, since byIndex wraps modulo 8.
        Tincture field = Tincture.byIndex(h);
        // contrast with the field: never metal-on-metal / colour-on-colour
        Tincture chargeColor = contrasting(field, h >> 3);
        // Java % can be negative for negative hashes; byIndex's floorMod folds it back into range.
        Charge charge = Charge.byIndex((h >> 6) % Charge.values().length);
        // PLAIN is no charge at all, so derived arms always get CROSS instead.
        if (charge == Charge.PLAIN) charge = Charge.CROSS;
        Division div = Division.byIndex((h >> 10) % Division.values().length);
        Tincture divColor = contrasting(field, h >> 12);
        return new HeraldryData(field, div, divColor, charge, chargeColor);
    }

    private static Tincture contrasting(Tincture field, int salt) {
        // Metals are ARGENT and OR; every other tincture counts as a colour here, TENNE included.
        boolean fieldMetal = field == Tincture.ARGENT || field == Tincture.OR;
        Tincture[] colours = {Tincture.GULES, Tincture.AZURE, Tincture.VERT,
                Tincture.PURPURE, Tincture.SABLE, Tincture.TENNE};
        Tincture[] metals = {Tincture.ARGENT, Tincture.OR};
        return fieldMetal
                ? colours[Math.floorMod(salt, colours.length)]
                : metals[Math.floorMod(salt, metals.length)];
    }

    /** Applies the given arms to the nation ruled by the player, if any. */
    public static void applyToPlayerNation(ServerPlayer player, HeraldryData data) {
        CrownfallWorldState state = CrownfallWorldState.get(player.getServer());
        StrategicEngine engine = state.getEngineIfLoaded();
        if (engine == null) return;
        for (Nation nation : engine.getNations().values()) {
            // Only the first nation ruled by the player is updated.
            if (player.getUUID().equals(nation.getRulerPlayer())) {
                nation.setPackedArms(data.pack());
                nation.setColor(data.field().rgb());
                // Marks the world state dirty so the edited arms are saved; the authorMissingArms
                // path does not do this itself.
                state.setDirty();
                return;
            }
        }
    }

    public static HeraldryData armsOf(Nation nation) {
        return nation.getPackedArms() != 0
                ? HeraldryData.unpack(nation.getPackedArms())
                : HeraldryData.DEFAULT;
    }
}
