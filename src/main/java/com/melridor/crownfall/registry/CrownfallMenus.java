/*
 * Registers the mod's five menu types on a deferred register under the "crownfall" namespace. Each
 * type comes from IForgeMenuType.create with a constructor reference of its menu class. This is
 * the Forge factory that lets the client build a menu from extra data the server sends when it
 * opens the screen. Each referenced constructor must therefore match that factory's parameter
 * list.
 */
package com.melridor.crownfall.registry;

import com.melridor.crownfall.heraldry.HeraldryMenu;
import com.melridor.crownfall.menu.CoinPurseMenu;
import com.melridor.crownfall.menu.MintMenu;
import com.melridor.crownfall.military.BarracksMenu;
import com.melridor.crownfall.settlement.tavern.TavernMenu;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class CrownfallMenus {
    private CrownfallMenus() {}

    /**
     * The suppliers below run only when Forge fires menu-type registration for this register.
     */
    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, "crownfall");

    public static final RegistryObject<MenuType<CoinPurseMenu>> COIN_PURSE = MENUS.register(
            "coin_purse", () -> IForgeMenuType.create(CoinPurseMenu::new));
    public static final RegistryObject<MenuType<MintMenu>> MINT = MENUS.register(
            "mint", () -> IForgeMenuType.create(MintMenu::new));
    public static final RegistryObject<MenuType<BarracksMenu>> BARRACKS = MENUS.register(
            "barracks", () -> IForgeMenuType.create(BarracksMenu::new));
    public static final RegistryObject<MenuType<TavernMenu>> TAVERN = MENUS.register(
            "tavern", () -> IForgeMenuType.create(TavernMenu::new));
    public static final RegistryObject<MenuType<HeraldryMenu>>
            HERALDRY = MENUS.register("heraldry",
            () -> IForgeMenuType.create(HeraldryMenu::new));
}
