/*
 * Registers the /crownfall command tree with the server's dispatcher and implements each command
 * as a static handler that reads the CrownfallWorldState for the source's server. City commands
 * act on the city whose centre is closest to where the command was run, measured on the horizontal
 * plane only. Nation, war, map and engine commands go through the StrategicEngine taken from that
 * same state. Every handler that reports an error returns 0, and each success returns a positive
 * number that becomes the command's result. Commands that need a player entity check the source
 * first, and map and chronicle answer by sending a packet to that one player.
 */
package com.melridor.crownfall.command;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.LongArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.melridor.crownfall.core.CrownfallWorldState;
import com.melridor.crownfall.core.StrategicPerf;
import com.melridor.crownfall.economy.CoinPickupHandler;
import com.melridor.crownfall.economy.CoinPurseItem;
import com.melridor.crownfall.economy.Coins;
import com.melridor.crownfall.military.SoldierEntity;
import com.melridor.crownfall.nation.Nation;
import com.melridor.crownfall.nation.strategic.StrategicEngine;
import com.melridor.crownfall.network.ChronicleSyncPacket;
import com.melridor.crownfall.network.CrownfallNetwork;
import com.melridor.crownfall.network.RequestMapPacket;
import com.melridor.crownfall.registry.CrownfallEntities;
import com.melridor.crownfall.settlement.City;
import com.melridor.crownfall.settlement.CityFactory;
import com.melridor.crownfall.settlement.CityNames;
import com.melridor.crownfall.settlement.CityTicker;
import com.melridor.crownfall.war.SiegeManager;
import com.melridor.crownfall.war.War;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

/**
 * Crownfall command set. The debug subtree requires permission level 2 (game masters).
 *   /crownfall city info
 *   /crownfall nation | war | map | chronicle
 *   /crownfall debug spawncity [pop]
 *   /crownfall debug advancestage
 *   /crownfall debug tickcity <days>
 *   /crownfall debug givecoins <pennies>
 *   /crownfall debug perf
 *   /crownfall debug spawncompany <count>
 *   /crownfall debug startsiege <nation|@monsters>
 *   /crownfall debug tickengine <days>
 */
@Mod.EventBusSubscriber(modid = "crownfall")
public final class CrownfallCommands {

    /**
     * The class holds only static handlers, so the private constructor keeps it from being
     * instantiated.
     */
    private CrownfallCommands() {}

    /**
     * Found through the class-level subscriber annotation, this runs each time the server rebuilds
     * its command tree.
     */
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // The parser enforces argument bounds before any handler runs: pop 1 to 600 (12 when
        // omitted), tickcity days 1 to 100, pennies at least 1, count 1 to 200, tickengine days 1
        // to 1800. The attacker argument is a greedy string, so it takes the rest of the line,
        // spaces included. The requires predicate on the debug node applies to every child below
        // it, so a source lacking level 2 can reach none of the debug commands.
        event.getDispatcher().register(
            Commands.m_82127_("crownfall")
                .then(Commands.m_82127_("city")
                    .then(Commands.m_82127_("info")
                        .executes(ctx -> cityInfo(ctx.getSource()))))
                .then(Commands.m_82127_("nation")
                    .executes(ctx -> nations(ctx.getSource())))
                .then(Commands.m_82127_("war")
                    .executes(ctx -> wars(ctx.getSource())))
                .then(Commands.m_82127_("map")
                    .executes(ctx -> map(ctx.getSource())))
                .then(Commands.m_82127_("chronicle")
                    .executes(ctx -> chronicle(ctx.getSource())))
                .then(Commands.m_82127_("debug")
                    .requires(src -> src.m_6761_(2))
                    .then(Commands.m_82127_("spawncity")
                        .executes(ctx -> spawnCity(ctx.getSource(), 12))
                        .then(Commands.m_82129_("pop", IntegerArgumentType.integer(1, 600))
                            .executes(ctx -> spawnCity(ctx.getSource(),
                                IntegerArgumentType.getInteger(ctx, "pop")))))
                    .then(Commands.m_82127_("advancestage")
                        .executes(ctx -> advanceStage(ctx.getSource())))
                    .then(Commands.m_82127_("tickcity")
                        .then(Commands.m_82129_("days", IntegerArgumentType.integer(1, 100))
                            .executes(ctx -> tickCity(ctx.getSource(),
                                IntegerArgumentType.getInteger(ctx, "days")))))
                    .then(Commands.m_82127_("givecoins")
                        .then(Commands.m_82129_("pennies", LongArgumentType.longArg(1))
                            .executes(ctx -> giveCoins(ctx.getSource(),
                                LongArgumentType.getLong(ctx, "pennies")))))
                    .then(Commands.m_82127_("perf")
                        .executes(ctx -> perf(ctx.getSource())))
                    .then(Commands.m_82127_("spawncompany")
                        .then(Commands.m_82129_("count", IntegerArgumentType.integer(1, 200))
                            .executes(ctx -> spawnCompany(ctx.getSource(),
                                IntegerArgumentType.getInteger(ctx, "count")))))
                    .then(Commands.m_82127_("startsiege")
                        .then(Commands.m_82129_("attacker", StringArgumentType.greedyString())
                            .executes(ctx -> startSiege(ctx.getSource(),
                                StringArgumentType.getString(ctx, "attacker")))))
                    .then(Commands.m_82127_("tickengine")
                        .then(Commands.m_82129_("days", IntegerArgumentType.integer(1, 1800))
                            .executes(ctx -> tickEngine(ctx.getSource(),
                                IntegerArgumentType.getInteger(ctx, "days")))))));
    }

    // --- helpers --------------------------------------------------------------

    private static City nearestCity(CommandSourceStack source) {
        // Scans every city and keeps the one with the smallest squared XZ distance to the source
        // position; height is ignored, and null is returned when no city exists.
        CrownfallWorldState state = CrownfallWorldState.get(source.m_81377_());
        BlockPos pos = BlockPos.m_274446_(source.m_81371_());
        City nearest = null;
        long best = Long.MAX_VALUE;
        for (City city : state.getCities()) {
            // The difference is taken in int and then widened, so the squaring happens in long; a
            // dx of 60,000 squares to 3.6 billion, which is more than int can hold.
            long dx = pos.m_123341_() - city.getCenter().m_123341_();
            long dz = pos.m_123343_() - city.getCenter().m_123343_();
            long distSq = dx * dx + dz * dz;
            // A strict comparison means that when two cities are equally far, the one met first in
            // iteration order is kept.
            if (distSq < best) {
                best = distSq;
                nearest = city;
            }
        }
        return nearest;
    }

    // --- /crownfall city info -------------------------------------------------

    private static int cityInfo(CommandSourceStack source) {
        // Every city-based command starts this way: it resolves the nearest city, and if there is
        // none it reports the same message and returns 0.
        City city = nearestCity(source);
        if (city == null) {
            source.m_81352_(Component.m_237115_("msg.crownfall.city.none"));
            return 0;
        }
        // The arguments follow the order the translation key expects: name, stage, population,
        // housing capacity, grain stock, building count, site count, formatted treasury and
        // prosperity.
        source.m_288197_(() -> Component.m_237110_("msg.crownfall.city.info",
            city.getName(), city.getStage().name(), city.getPopulation(),
            CityTicker.housingCapacity(city), city.getStock("grain"),
            city.getBuildings().size(), city.getSites().size(),
            Coins.format(city.getTreasury()), city.getProsperity()), false);
        return 1;
    }

    // --- /crownfall debug spawncity -------------------------------------------

    private static int spawnCity(CommandSourceStack source, int population) {
        // The city is centred on the block that contains the source position, and its name is
        // drawn using the level's random source.
        ServerLevel level = source.m_81372_();
        CrownfallWorldState state = CrownfallWorldState.get(source.m_81377_());
        BlockPos pos = BlockPos.m_274446_(source.m_81371_());
        // The population is either the command argument or the default of 12 supplied by the bare
        // spawncity branch.
        City city = CityFactory.found(level, state, pos,
            CityNames.pick(level.m_213780_()), population);
        source.m_288197_(() ->
            Component.m_237110_("msg.crownfall.debug.city_spawned", city.getName(), population),
            true);
        return 1;
    }

    // --- /crownfall debug advancestage ----------------------------------------

    private static int advanceStage(CommandSourceStack source) {
        City city = nearestCity(source);
        if (city == null) {
            source.m_81352_(Component.m_237115_("msg.crownfall.city.none"));
            return 0;
        }
        // The stage moves exactly one step through the stage enum's own next().
        city.setStage(city.getStage().next());
        // Marking the world state dirty ensures that the changed stage is saved along with it.
        CrownfallWorldState.get(source.m_81377_()).m_77762_();
        source.m_288197_(() -> Component.m_237110_("msg.crownfall.debug.stage_set",
            city.getName(), city.getStage().name()), true);
        return 1;
    }

    // --- /crownfall debug tickcity --------------------------------------------

    private static int tickCity(CommandSourceStack source, int days) {
        City city = nearestCity(source);
        if (city == null) {
            source.m_81352_(Component.m_237115_("msg.crownfall.city.none"));
            return 0;
        }
        ServerLevel level = source.m_81372_();
        CrownfallWorldState state = CrownfallWorldState.get(source.m_81377_());
        // Simulated days continue from the city's last strategic day: if that day is 40 and days
        // is 3, tickDaily runs for days 41, 42 and 43, in that order.
        long day = city.getLastStrategicDay();
        for (int i = 1; i <= days; i++) {
            CityTicker.tickDaily(level, state, city, day + i);
        }
        // Reusing cityInfo prints the city's state after the ticks, and its 1 or 0 becomes this
        // command's result.
        return cityInfo(source);
    }

    // --- /crownfall debug givecoins <pennies> ---------------------------------

    private static int giveCoins(CommandSourceStack source, long pennies) {
        // A command source that is not a player, such as the console, is rejected here before any
        // purse lookup.
        if (!(source.m_81373_() instanceof ServerPlayer player)) {
            source.m_81352_(Component.m_237115_("msg.crownfall.debug.player_only"));
            return 0;
        }
        ItemStack purse = CoinPickupHandler.findPurse(player);
        // An empty stack from findPurse means no purse was found, so nothing is deposited.
        if (purse.m_41619_()) {
            source.m_81352_(Component.m_237115_("msg.crownfall.mint.no_purse"));
            return 0;
        }
        // deposit returns the number of pennies it actually took, and the confirmation reports
        // that amount rather than the requested one.
        long accepted = CoinPurseItem.deposit(purse, pennies);
        source.m_288197_(() -> Component.m_237110_("msg.crownfall.debug.coins_given",
            Coins.format(accepted)), true);
        return 1;
    }

    // --- /crownfall debug spawncompany <count> --------------------------------

    private static int spawnCompany(CommandSourceStack source, int count) {
        if (!(source.m_81373_() instanceof ServerPlayer player)) {
            source.m_81352_(Component.m_237115_("msg.crownfall.debug.player_only"));
            return 0;
        }
        ServerLevel level = source.m_81372_();
        // Unit types cycle by index through these four entries: slots 0, 4 and 8 become
        // levy_spearman, slots 1, 5 and 9 archers, and so on.
        String[] mix = {"levy_spearman", "archer", "swordsman", "pikeman"};
        for (int i = 0; i < count; i++) {
            SoldierEntity soldier = CrownfallEntities.SOLDIER.get().m_20615_(level);
            // If creation returns null, that slot is skipped, but the command still returns the
            // full requested count.
            if (soldier == null) continue;
            // Soldiers are laid out on a grid ten columns wide with 1.5-block spacing, all at the
            // player's height: soldier 23 lands in column 3 (x + 4.5) and row 2 (z + 3.0).
            soldier.m_7678_(
                player.m_20185_() + (i % 10) * 1.5,
                player.m_20186_(),
                player.m_20189_() + (i / 10) * 1.5,
                0f, 0f);
            soldier.applyUnit(mix[i % mix.length]);
            soldier.setOwnerId(player.m_20148_());
            // Each soldier's formation slot is its loop index, and every soldier records the whole
            // count as its company strength.
            soldier.setFormationSlot(i);
            soldier.setCompanyStrength(count);
            // The hold order is set after positioning, so each soldier holds the block position it
            // was just moved to.
            soldier.setOrder(
                SoldierEntity.Order.HOLD,
                soldier.m_20183_());
            // The entity is added to the level only after its unit, owner, slot and order are all
            // set.
            level.m_7967_(soldier);
        }
        source.m_288197_(() -> Component.m_237110_("msg.crownfall.debug.company_spawned", count), true);
        return count;
    }

    // --- /crownfall debug perf -------------------------------------------------

    private static int perf(CommandSourceStack source) {
        // The average and peak timings from StrategicPerf are each formatted to three decimal
        // places.
        source.m_288197_(() -> Component.m_237110_("msg.crownfall.debug.perf",
            String.format("%.3f", StrategicPerf.averageMs()),
            String.format("%.3f", StrategicPerf.peakMs())), false);
        return 1;
    }

    // --- /crownfall nation -----------------------------------------------------

    private static int nations(CommandSourceStack source) {
        StrategicEngine engine =
            CrownfallWorldState.get(source.m_81377_())
                .getEngine(source.m_81377_());
        // Eliminated nations are left out of the listing but still counted in the result: five
        // nations with two eliminated print three lines and return 5.
        for (Nation n : engine.getNations().values()) {
            if (n.isEliminated()) continue;
            // Army strength is truncated to int, and the last argument is one of two symbols
            // chosen by whether the nation is at war.
            source.m_288197_(() -> Component.m_237110_("msg.crownfall.nation.line",
                n.getName(), n.getArchetype().name(), n.getProvinces().size(),
                (int) n.getArmyStrength(), Coins.format(n.getTreasury()),
                engine.isAtWar(n.getId()) ? "\u2694" : "\u262e"), false);
        }
        return engine.getNations().size();
    }

    // --- /crownfall war --------------------------------------------------------

    private static int wars(CommandSourceStack source) {
        StrategicEngine engine =
            CrownfallWorldState.get(source.m_81377_())
                .getEngine(source.m_81377_());
        // With no wars, the command reports that fact and returns 0.
        if (engine.getWars().isEmpty()) {
            source.m_288197_(() -> Component.m_237115_("msg.crownfall.war.none"), false);
            return 0;
        }
        for (War w : engine.getWars()) {
            // Each war line shows the attacker and defender leaders' names looked up by id, the
            // size of each side, the score truncated to int, and the elapsed days; at engine day
            // 120, a war started on day 95 shows 25.
            source.m_288197_(() -> Component.m_237110_("msg.crownfall.war.line",
                engine.getNations().get(w.getAttackerLeader()).getName(), w.getAttackers().size(),
                engine.getNations().get(w.getDefenderLeader()).getName(), w.getDefenders().size(),
                (int) w.getScore(), engine.getDay() - w.getStartDay()), false);
        }
        return engine.getWars().size();
    }

    // --- /crownfall map --------------------------------------------------------

    private static int map(CommandSourceStack source) {
        if (!(source.m_81373_() instanceof ServerPlayer player)) {
            source.m_81352_(Component.m_237115_("msg.crownfall.debug.player_only"));
            return 0;
        }
        // The map packet is built from the current engine and sent only to the player who ran the
        // command.
        CrownfallNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
            RequestMapPacket.build(CrownfallWorldState.get(source.m_81377_())
                .getEngine(source.m_81377_())));
        return 1;
    }

    // --- /crownfall chronicle --------------------------------------------------

    private static int chronicle(CommandSourceStack source) {
        if (!(source.m_81373_() instanceof ServerPlayer player)) {
            source.m_81352_(Component.m_237115_("msg.crownfall.debug.player_only"));
            return 0;
        }
        // The chronicle packet is built from the world state as a whole and sent only to the
        // requesting player.
        CrownfallNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
            ChronicleSyncPacket.build(CrownfallWorldState.get(source.m_81377_())));
        return 1;
    }

    // --- /crownfall debug startsiege <nation|@monsters> ------------------------

    private static int startSiege(CommandSourceStack source, String attackerNation) {
        City city = nearestCity(source);
        if (city == null) {
            source.m_81352_(Component.m_237115_("msg.crownfall.city.none"));
            return 0;
        }
        CrownfallWorldState state = CrownfallWorldState.get(source.m_81377_());
        StrategicEngine engine =
            state.getEngine(source.m_81377_());
        // Attack strength is chosen by the attacker text: @monsters is fixed at 100, and a nation
        // id that matches a map key exactly uses its army strength with a floor of 50 (30 becomes
        // 50, 180 stays 180). Any other text gets 0, which is rejected below as an unknown nation.
        double strength;
        if ("@monsters".equals(attackerNation)) {
            strength = 100.0;
        } else if (engine.getNations().containsKey(attackerNation)) {
            strength = Math.max(50.0, engine.getNations().get(attackerNation).getArmyStrength());
        } else {
            strength = 0.0;
        }
        if (strength <= 0.0) {
            source.m_81352_(Component.m_237113_("unknown nation: " + attackerNation));
            return 0;
        }
        // A false result from SiegeManager.start is reported to the user as the city already being
        // under siege.
        if (!SiegeManager.start(state, city, attackerNation, strength)) {
            source.m_81352_(Component.m_237113_("already besieged: " + city.getName()));
            return 0;
        }
        source.m_288197_(() -> Component.m_237110_("msg.crownfall.debug.siege_started",
            city.getName(), attackerNation), true);
        return 1;
    }

    // --- /crownfall debug tickengine <days> ------------------------------------

    private static int tickEngine(CommandSourceStack source, int days) {
        CrownfallWorldState state = CrownfallWorldState.get(source.m_81377_());
        StrategicEngine engine =
            state.getEngine(source.m_81377_());
        // Days are counted on from the engine's current day: at day 200, tickengine 5 calls tick
        // with 201 through 205 in order.
        long start = engine.getDay();
        for (int i = 1; i <= days; i++) engine.tick(start + i);
        state.m_77762_(); // mark the world state dirty
        // The reply gives the number of wars after all the ticks, and the command's result is the
        // number of days ticked.
        source.m_288197_(() -> Component.m_237110_("msg.crownfall.debug.engine_ticked",
            days, engine.getWars().size()), true);
        return days;
    }
}
