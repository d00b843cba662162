package com.melridor.crownfall.economy;

import net.minecraft.world.item.Item;

/**
 * A coin denomination. The item stack holds a plain count; the pennies value
 * lives on the item type itself.
 */
public class CoinItem extends Item {

    /**
     * Value in pennies of one coin of this type; a stack of n coins is worth n times this.
     */
    private final long pennies;

    public CoinItem(long pennies, Properties properties) {
        super(properties);
        this.pennies = pennies;
    }

    public long getPennies() {
        return pennies;
    }
}
