package com.melridor.crownfall.economy.sim;

import com.melridor.crownfall.economy.DefaultGoods;
import com.melridor.crownfall.economy.GoodDef;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Seeded simulation of city economies: per-good stock, price modifiers and
 * city treasuries evolve tick by tick through production, consumption,
 * merchant trade between cities, and price adaptation.
 * <p>
 * Consumption is per capita and spread evenly in value across all goods;
 * luxuries scale with city size up to a full share at 200 inhabitants. Each
 * city produces 8 goods, with production balanced so that every good's supply
 * value matches its total demand and every city's output value matches its
 * own consumption value.
 */
public final class EconomySim {

    /** ₡ of demand per capita per day. */
    private static final double DAILY_SPEND_PER_CAPITA = 2.0;
    /** Seed and target stock, in days of local consumption. */
    private static final double TARGET_STOCK_DAYS = 20.0;
    /** Stock cap, in days of local consumption plus production. */
    private static final double MAX_STOCK_DAYS = 60.0;
    /** Price chases stock deviation at 4% per tick. */
    private static final double PRICE_ADAPT = 0.04;
    /** Fraction of a city's stock deficit that merchants try to fill per tick. */
    private static final double TRADE_CAPACITY = 0.35;

    /** ±10% random production shock per city per tick. */
    private static final double SHOCK = 0.10;
    private static final int BALANCE_ITERATIONS = 12;

    private final List<GoodDef> goods;
    private final List<City> cities = new ArrayList<>();
    private final Random random;

    public static final class City {
        public final String name;
        public final int population;
        public long treasury;

        final double[] stock;
        final double[] priceModifier;
        final double[] consumption;
        final double[] production;

        City(String name, int population, long treasury, int goodCount) {
            this.name = name;
            this.population = population;
            this.treasury = treasury;
            this.stock = new double[goodCount];
            this.priceModifier = new double[goodCount];
            this.consumption = new double[goodCount];
            this.production = new double[goodCount];
            Arrays.fill(priceModifier, 1.0);
        }

        public double priceModifier(int good) {
            return priceModifier[good];
        }

        double consumptionValue(List<GoodDef> goods) {
            double sum = 0;
            for (int g = 0; g < consumption.length; g++) {
                sum += consumption[g] * goods.get(g).basePrice();
            }
            return sum;
        }
    }

    public EconomySim(long seed, int cityCount, long startTreasury) {
        this.goods = DefaultGoods.ALL;
        this.random = new Random(seed);
        int goodCount = goods.size();

        for (int i = 0; i < cityCount; i++) {
            // Population is drawn from 20 to 300 inclusive.
            City city = new City("city" + i, 20 + random.nextInt(281), startTreasury, goodCount);

            // 1. Consumption: an equal value share per capita for every good;
            //    luxuries scale with the town, reaching a full share at 200
            //    inhabitants.
            for (int g = 0; g < goodCount; g++) {
                GoodDef def = goods.get(g);
                // Example with 40 goods: each good gets 0.05 ₡ per person per day before any
                // luxury scaling.
                double valueShare = DAILY_SPEND_PER_CAPITA / goodCount;
                if (def.luxury()) {
                    // A town of 100 consumes half a share of each luxury.
                    valueShare *= Math.min(1.0, city.population / 200.0);
                }
                city.consumption[g] = city.population * valueShare / def.basePrice();
            }
            cities.add(city);
        }

        // 2. Production is assigned, not emergent: balance each good's supply
        //    against its total demand across the cities that make it.
        assignBalancedProduction(goodCount);

        // 3. Opening stock at the seed target.
        for (City city : cities) {
            for (int g = 0; g < goodCount; g++) {
                city.stock[g] = city.consumption[g] * TARGET_STOCK_DAYS;
            }
        }
    }

    private void assignBalancedProduction(int goodCount) {
        int cityCount = cities.size();
        boolean[][] produces = new boolean[cityCount][goodCount];

        // Deal goods from a deck of shuffled passes over the whole good list;
        // each city takes up to 8 distinct goods.
        List<Integer> deck = new ArrayList<>();
        // Whole shuffled passes are appended until there are at least 8 cards per city.
        while (deck.size() < cityCount * 8) {
            List<Integer> pass = new ArrayList<>();
            for (int g = 0; g < goodCount; g++) pass.add(g);
            Collections.shuffle(pass, random);
            deck.addAll(pass);
        }
        int cursor = 0;
        for (int i = 0; i < cityCount; i++) {
            int assigned = 0;
            // Duplicates of a good already held are skipped, so a city may end with fewer than 8
            // goods if the deck runs out.
            while (assigned < 8 && cursor < deck.size()) {
                int g = deck.get(cursor++);
                if (!produces[i][g]) {
                    produces[i][g] = true;
                    assigned++;
                }
            }
        }
        double[] demandValue = new double[goodCount]; // total consumption, per day
        for (int g = 0; g < goodCount; g++) {
            for (City city : cities) {
                demandValue[g] += city.consumption[g] * goods.get(g).basePrice();
            }
        }

        // Each city's output value starts as its own daily consumption value,
        // split into equal shares across its 8 goods.
        double[] consValue = new double[cityCount];
        for (int i = 0; i < cityCount; i++) {
            consValue[i] = cities.get(i).consumptionValue(goods);
        }
        double[][] value = new double[cityCount][goodCount]; // daily ₡ produced
        for (int i = 0; i < cityCount; i++) {
            for (int g = 0; g < goodCount; g++) {
                if (produces[i][g]) {
                    value[i][g] = consValue[i] / 8.0;
                }
            }
        }

        // Alternating scaling: each good's supply value is scaled to its total
        // demand, then each city's total supply value to its total consumption
        // value, repeated so both approximately hold at the same time.
        for (int iteration = 0; iteration < BALANCE_ITERATIONS; iteration++) {
            for (int g = 0; g < goodCount; g++) {
                double sum = 0;
                for (int i = 0; i < cityCount; i++) sum += value[i][g];
                // Goods no city produces keep zero supply and are skipped, avoiding division by
                // zero.
                if (sum > 0) {
                    double factor = demandValue[g] / sum;
                    for (int i = 0; i < cityCount; i++) value[i][g] *= factor;
                }
            }
            for (int i = 0; i < cityCount; i++) {
                double sum = 0;
                for (int g = 0; g < goodCount; g++) sum += value[i][g];
                if (sum > 0) {
                    double factor = consValue[i] / sum;
                    for (int g = 0; g < goodCount; g++) value[i][g] *= factor;
                }
            }
        }
        for (int i = 0; i < cityCount; i++) {
            City city = cities.get(i);
            for (int g = 0; g < goodCount; g++) {
                city.production[g] = value[i][g] / goods.get(g).basePrice();
            }
        }
    }

    /** Runs one flow tick. */
    public void tick() {
        int goodCount = goods.size();

        // Production and consumption.
        for (int g = 0; g < goodCount; g++) {
            for (City city : cities) {
                // Multiplier uniform in 0.9 to 1.1.
                double shock = 1.0 + (random.nextDouble() * 2 - 1) * SHOCK;
                double delta = city.production[g] * shock - city.consumption[g];
                double maxStock = (city.consumption[g] + city.production[g]) * MAX_STOCK_DAYS;
                // Stock is held between zero and the cap.
                city.stock[g] = Math.min(maxStock, Math.max(0.0, city.stock[g] + delta));
            }

            // Merchant trade: each city tops toward its target out of surplus,
            // up to its trade capacity; the treasury caps the money flow.
            for (City buyer : cities) {
                double target = buyer.consumption[g] * TARGET_STOCK_DAYS;
                double deficit = target - buyer.stock[g];
                if (deficit <= 0) continue;
                double want = deficit * TRADE_CAPACITY;
                for (City seller : cities) {
                    // Buyers and sellers are visited in list order, so earlier cities get first
                    // claim on surplus.
                    if (seller == buyer || want <= 0) continue;
                    double surplus = seller.stock[g] - seller.consumption[g] * TARGET_STOCK_DAYS;
                    if (surplus <= 0) continue;
                    double qty = Math.min(want, surplus);
                    long price = Math.round(qty * goods.get(g).basePrice()
                            * (buyer.priceModifier[g] + seller.priceModifier[g]) / 2.0);
                    if (price > buyer.treasury) {
                        // When the treasury cannot cover the trade, quantity is scaled down in
                        // proportion and the whole treasury is spent; Math.max guards division
                        // when price rounds to 0.
                        qty *= (double) buyer.treasury / Math.max(1, price);
                        price = buyer.treasury;
                    }
                    // A buyer with an empty treasury ends up with zero quantity and the trade is
                    // skipped.
                    if (qty <= 0) continue;
                    buyer.stock[g] += qty;
                    seller.stock[g] -= qty;
                    buyer.treasury -= price;
                    seller.treasury += price;
                    want -= qty;
                }
            }

            // Price adaptation toward the scarcity equilibrium.
            for (City city : cities) {
                // A floor on target prevents division by zero for goods with no local consumption.
                double target = Math.max(1e-9, city.consumption[g] * TARGET_STOCK_DAYS);
                double scarcity = 1.0 - city.stock[g] / target;
                // Empty stock gives desired 2.0; stock at target gives 1.0; twice target gives
                // 0.0, held at the 0.5 minimum.
                double desired = 1.0 + scarcity;
                double mod = city.priceModifier[g] + PRICE_ADAPT * (desired - city.priceModifier[g]);
                city.priceModifier[g] = Math.min(GoodDef.MAX_PRICE_MODIFIER,
                        Math.max(GoodDef.MIN_PRICE_MODIFIER, mod));
            }
        }

        // Taxes in, wages out.
        for (City city : cities) {
            // Taxes and wages currently equal each other, so this step only enforces the
            // non-negative floor.
            long taxes = Math.round(city.population * DAILY_SPEND_PER_CAPITA / 4.0);
            long wages = Math.round(city.population * DAILY_SPEND_PER_CAPITA / 4.0);
            city.treasury = Math.max(0, city.treasury + taxes - wages);
        }
    }

    public void run(int days) {
        for (int i = 0; i < days; i++) {
            tick();
        }
    }

    public long medianTreasury() {
        long[] values = cities.stream().mapToLong(c -> c.treasury).sorted().toArray();
        // With an even count this returns the upper of the two middle values; no cities throws.
        return values[values.length / 2];
    }

    public double priceIndex() {
        double sum = 0;
        int n = 0;
        for (City city : cities) {
            for (double mod : city.priceModifier) {
                sum += mod;
                n++;
            }
        }
        // With no cities n is zero and the result is NaN.
        return sum / n;
    }

    public List<City> getCities() {
        return cities;
    }
}
