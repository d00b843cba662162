/*
 * An immutable good whose constructor rejects non-positive base prices; the modifier bounds clamp
 * EconomySim's per-city price modifiers.
 */
package com.melridor.crownfall.economy;

/**
 * A tradeable commodity with a positive base price.
 */
public record GoodDef(String id, int basePrice, boolean luxury) {

    public static final double MIN_PRICE_MODIFIER = 0.5;
    public static final double MAX_PRICE_MODIFIER = 2.0;

    public GoodDef {
        if (basePrice <= 0) {
            throw new IllegalArgumentException("basePrice must be positive for good " + id);
        }
    }
}
