/*
 * Registers the mod's items on one deferred item register under the "crownfall" namespace. Each
 * public field holds a RegistryObject whose supplier builds the item only when Forge fires that
 * register, so lookups such as CrownfallBlocks.BARRACKS.get() inside a supplier run then and not
 * when this class loads. Coins, tools, block items, ship and siege-engine kits, drinks and
 * artifacts all go through ITEMS. The helpers drink and engineKit factor out the repeated drink
 * and kit constructions. Artifact items come from a loop over DefaultArtifacts.ALL and are exposed
 * as a read-only map keyed by artifact id.
 */
package com.melridor.crownfall.registry;

import com.melridor.crownfall.economy.CoinItem;
import com.melridor.crownfall.economy.CoinPurseItem;
import com.melridor.crownfall.economy.Coins;
import com.melridor.crownfall.heraldry.BannerItem;
import com.melridor.crownfall.item.ChronicleBookItem;
import com.melridor.crownfall.logistics.ShipEntity;
import com.melridor.crownfall.logistics.ShipKitItem;
import com.melridor.crownfall.military.MarshalsBatonItem;
import com.melridor.crownfall.military.WarHornItem;
import com.melridor.crownfall.monster.ArtifactDef;
import com.melridor.crownfall.monster.ArtifactItem;
import com.melridor.crownfall.monster.DefaultArtifacts;
import com.melridor.crownfall.settlement.CharterItem;
import com.melridor.crownfall.settlement.tavern.DrinkItem;
import com.melridor.crownfall.war.engine.SiegeEngineKitItem;
import com.melridor.crownfall.war.engine.SiegeEngineType;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** All Crownfall items. */
public final class CrownfallItems {
    /**
     * Not instantiable; the class only carries static registrations.
     */
    private CrownfallItems() {}

    /**
     * Every field initialiser below calls register on this object, so it must be initialised
     * before them in textual order. Each name becomes the path of a crownfall:<name> id.
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "crownfall");

    /**
     * The three coin denominations share CoinItem and differ only in the Coins constant they are
     * given.
     */
    public static final RegistryObject<Item> COPPER_PENNY = ITEMS.register("copper_penny",
            () -> new CoinItem(Coins.PENNY, new Item.Properties()));
    public static final RegistryObject<Item> SILVER_GROAT = ITEMS.register("silver_groat",
            () -> new CoinItem(Coins.GROAT, new Item.Properties()));
    public static final RegistryObject<Item> GOLD_CROWN = ITEMS.register("gold_crown",
            () -> new CoinItem(Coins.CROWN, new Item.Properties()));
    /**
     * The purse, baton, horn and chronicle book pass 1 to m_41487_ on their properties, while the
     * charter and banner pass 16 and every kit passes 4. The remaining items keep default
     * properties.
     */
    public static final RegistryObject<Item> COIN_PURSE = ITEMS.register("coin_purse",
            () -> new CoinPurseItem(new Item.Properties().m_41487_(1)));
    /**
     * Raw silver and the ingot are plain Item instances with no behaviour of their own.
     */
    public static final RegistryObject<Item> RAW_SILVER = ITEMS.register("raw_silver",
            () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> SILVER_INGOT = ITEMS.register("silver_ingot",
            () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> CHARTER = ITEMS.register("charter",
            () -> new CharterItem(new Item.Properties().m_41487_(16)));
    public static final RegistryObject<Item> MARSHALS_BATON = ITEMS.register("marshals_baton",
            () -> new MarshalsBatonItem(new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> WAR_HORN = ITEMS.register("war_horn",
            () -> new WarHornItem(new Item.Properties().m_41487_(1)));
    /**
     * Each block item reads its block from CrownfallBlocks only inside the supplier. That block
     * must therefore be registered by the time item registration runs; Forge registers blocks
     * before items.
     */
    public static final RegistryObject<Item> BARRACKS = ITEMS.register("barracks",
            () -> new BlockItem(CrownfallBlocks.BARRACKS.get(),
                    new Item.Properties()));
    public static final RegistryObject<Item> MUSTER_POST = ITEMS.register("muster_post",
            () -> new BlockItem(CrownfallBlocks.MUSTER_POST.get(),
                    new Item.Properties()));
    public static final RegistryObject<Item> CLAIM_FLAG = ITEMS.register("claim_flag",
            () -> new BlockItem(CrownfallBlocks.CLAIM_FLAG.get(),
                    new Item.Properties()));
    public static final RegistryObject<Item> BOUNTY_BOARD = ITEMS.register("bounty_board",
            () -> new BlockItem(CrownfallBlocks.BOUNTY_BOARD.get(),
                    new Item.Properties()));
    public static final RegistryObject<Item> DOCKS = ITEMS.register("docks",
            () -> new BlockItem(CrownfallBlocks.DOCKS.get(),
                    new Item.Properties()));
    /**
     * The two ship kits share ShipKitItem and differ only in the ShipEntity.ShipType passed in.
     */
    public static final RegistryObject<Item> TRANSPORT_COG_KIT =
            ITEMS.register("transport_cog_kit",
                    () -> new ShipKitItem(
                            ShipEntity.ShipType.COG,
                            new Item.Properties().m_41487_(4)));
    public static final RegistryObject<Item> WAR_GALLEY_KIT =
            ITEMS.register("war_galley_kit",
                    () -> new ShipKitItem(
                            ShipEntity.ShipType.GALLEY,
                            new Item.Properties().m_41487_(4)));
    public static final RegistryObject<Item> BANNER = ITEMS.register("banner",
            () -> new BannerItem(new Item.Properties().m_41487_(16)));
    public static final RegistryObject<Item> CHRONICLE_BOOK = ITEMS.register("chronicle_book",
            () -> new ChronicleBookItem(new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> TAVERN = ITEMS.register("tavern",
            () -> new BlockItem(CrownfallBlocks.TAVERN.get(),
                    new Item.Properties()));
    /**
     * The integer passed to drink becomes the MobEffectInstance duration in ticks, so ale's 900
     * lasts three times as long as mead's 300.
     */
    public static final RegistryObject<Item> ALE = drink("ale",
            MobEffects.f_19600_, 900);
    public static final RegistryObject<Item> MEAD = drink("mead",
            MobEffects.f_19605_, 300);
    public static final RegistryObject<Item> WINE = drink("wine",
            MobEffects.f_19606_, 1200);

    /**
     * Registers a DrinkItem with no Item.Properties argument. The DrinkItem receives an inner
     * supplier that creates a new MobEffectInstance at amplifier 0 on each call, rather than one
     * instance shared between uses.
     */
    private static RegistryObject<Item> drink(String name,
            MobEffect effect, int duration) {
        return ITEMS.register(name, () -> new DrinkItem(
                () -> new MobEffectInstance(effect, duration, 0)));
    }

    /**
     * Each siege engine kit goes through engineKit, so all five share one item class and one
     * properties setup.
     */
    public static final RegistryObject<Item> TREBUCHET_KIT =
            engineKit("trebuchet_kit",
                    SiegeEngineType.TREBUCHET);
    public static final RegistryObject<Item> MANGONEL_KIT =
            engineKit("mangonel_kit",
                    SiegeEngineType.MANGONEL);
    public static final RegistryObject<Item> BALLISTA_KIT =
            engineKit("ballista_kit",
                    SiegeEngineType.BALLISTA);
    public static final RegistryObject<Item> BATTERING_RAM_KIT =
            engineKit("battering_ram_kit",
                    SiegeEngineType.BATTERING_RAM);
    public static final RegistryObject<Item> SIEGE_TOWER_KIT =
            engineKit("siege_tower_kit",
                    SiegeEngineType.SIEGE_TOWER);

    /**
     * Builds a SiegeEngineKitItem for the given type, passing m_41487_(4) on its properties, the
     * same value the ship kits use.
     */
    private static RegistryObject<Item> engineKit(String name,
            SiegeEngineType type) {
        return ITEMS.register(name, () -> new SiegeEngineKitItem(
                type, new Item.Properties().m_41487_(4)));
    }

    /**
     * Field order matters: this initialiser runs during static init and registers through ITEMS,
     * so it must stay declared after ITEMS.
     */
    public static final Map<String, RegistryObject<Item>> ARTIFACTS =
            registerArtifacts();

    /**
     * Registers one item per entry of DefaultArtifacts.ALL, in that order. LinkedHashMap keeps the
     * order for anyone iterating ARTIFACTS. If two defs share an id, the later registry object
     * replaces the earlier one in the map.
     */
    private static Map<String, RegistryObject<Item>> registerArtifacts() {
        Map<String, RegistryObject<Item>> map = new LinkedHashMap<>();
        for (ArtifactDef def : DefaultArtifacts.ALL) {
            // The id serves both as the registry name and as the ArtifactItem's argument. Each
            // lambda captures its own def from the loop.
            map.put(def.id(), ITEMS.register(def.id(),
                    () -> new ArtifactItem(def.id())));
        }
        // The map is wrapped as unmodifiable, so callers cannot add or remove artifact entries
        // after static initialisation.
        return Collections.unmodifiableMap(map);
    }

    /**
     * These block items come after ARTIFACTS in the file, but their suppliers still run only at
     * registration, so field position does not change when their blocks are looked up.
     */
    public static final RegistryObject<Item> SILVER_ORE = ITEMS.register("silver_ore",
            () -> new BlockItem(CrownfallBlocks.SILVER_ORE.get(),
                    new Item.Properties()));
    public static final RegistryObject<Item> DEEPSLATE_SILVER_ORE =
            ITEMS.register("deepslate_silver_ore",
                    () -> new BlockItem(
                            CrownfallBlocks.DEEPSLATE_SILVER_ORE.get(), new Item.Properties()));
    public static final RegistryObject<Item> MINT = ITEMS.register("mint",
            () -> new BlockItem(CrownfallBlocks.MINT.get(),
                    new Item.Properties()));

}
