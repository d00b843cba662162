/*
 * Immutable coat of arms made of three tinctures, a division and a charge. pack turns it into one
 * int of bit fields and unpack reads them back, and toNbt and fromNbt wrap that int in a tag under
 * the key Packed. Each with method returns a copy with one part changed, which is how edits are
 * made.
 */
package com.melridor.crownfall.heraldry;

import net.minecraft.nbt.CompoundTag;

/**
 * A complete coat of arms — the data behind {@link BannerItem}.
 *
 * <p>Deliberately tiny: three tinctures, a division, and one central
 * charge.</p>
 *
 * <p>Packs into a single int so an entire set of arms fits in one NBT
 * value.</p>
 */
public record HeraldryData(Tincture field,
                           Division division,
                           Tincture divisionColor,
                           Charge charge,
                           Tincture chargeColor) {

    public static final HeraldryData DEFAULT =
            new HeraldryData(Tincture.ARGENT, Division.PLAIN,
                             Tincture.GULES, Charge.CROSS, Tincture.GULES);

    // bits: 0-2 field, 3-5 divisionColor, 6-8 chargeColor, 9-12 division, 13-16 charge
    public int pack() {
        // The field widths fit the enums: three bits for eight tinctures and four bits each for
        // five divisions and nine charges. For example, DEFAULT packs as 5 (ARGENT) | 3<<13
        // (CROSS) = 24581.
        return (field.ordinal() & 7)
                | ((divisionColor.ordinal() & 7) << 3)
                | ((chargeColor.ordinal() & 7) << 6)
                | ((division.ordinal() & 15) << 9)
                | ((charge.ordinal() & 15) << 13);
    }

    public static HeraldryData unpack(int packed) {
        // The arguments follow the record order, not the bit order; byIndex wraps any field value
        // past the end of its enum using floorMod.
        return new HeraldryData(
                Tincture.byIndex(packed & 7),
                Division.byIndex((packed >> 9) & 15),
                Tincture.byIndex((packed >> 3) & 7),
                Charge.byIndex((packed >> 13) & 15),
                Tincture.byIndex((packed >> 6) & 7));
    }

    public static final String NBT_KEY = "Heraldry";

    public CompoundTag toNbt() {
        CompoundTag tag = new CompoundTag();
        tag.putInt("Packed", pack());
        return tag;
    }

    public static HeraldryData fromNbt(CompoundTag tag) {
        // A tag without Packed reads as 0, which unpacks to the first constant of every enum.
        return unpack(tag.getInt("Packed"));
    }

    public HeraldryData withField(Tincture t) {
        return new HeraldryData(t, division, divisionColor, charge, chargeColor);
    }

    public HeraldryData withDivision(Division d) {
        return new HeraldryData(field, d, divisionColor, charge, chargeColor);
    }

    public HeraldryData withDivisionColor(Tincture t) {
        return new HeraldryData(field, division, t, charge, chargeColor);
    }

    public HeraldryData withCharge(Charge c) {
        return new HeraldryData(field, division, divisionColor, c, chargeColor);
    }

    public HeraldryData withChargeColor(Tincture t) {
        return new HeraldryData(field, division, divisionColor, charge, t);
    }
}
