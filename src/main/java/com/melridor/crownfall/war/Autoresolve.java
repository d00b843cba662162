package com.melridor.crownfall.war;

import java.util.Random;

/**
 * Simple strength-vs-strength battle resolution. Each "skirmish" has both sides
 * trading losses proportional to the enemy's strength and quality, with a
 * symmetric random "luck" factor so neither side is favoured.
 */
public final class Autoresolve {
    private static final double ATTRITION = 0.055;
    private static final double LUCK = 0.35;

    /** Result of a single skirmish: the casualties each side suffers. */
    public record Result(double lossesA, double lossesB) {}

    private Autoresolve() {
    }

    /**
     * Resolve one skirmish between two forces.
     *
     * @param strengthA strength of side A
     * @param qualityA  quality multiplier of side A
     * @param strengthB strength of side B
     * @param qualityB  quality multiplier of side B
     * @param random    source of randomness
     * @return the casualties each side takes (neither side can lose more than they have)
     */
    public static Result skirmish(double strengthA, double qualityA, double strengthB, double qualityB, Random random) {
        // A side with no strength neither deals nor takes losses.
        if (strengthA <= 0.0 || strengthB <= 0.0) {
            return new Result(0.0, 0.0);
        }
        // Luck falls evenly in 0.65 to 1.35 for each side.
        double luckA = 1.0 + (random.nextDouble() * 2.0 - 1.0) * LUCK;
        double luckB = 1.0 + (random.nextDouble() * 2.0 - 1.0) * LUCK;
        // Each side loses in proportion to the other side's strength, e.g. enemy 100 at quality 1
        // and luck 1 gives 5.5 losses.
        double lossesA = ATTRITION * strengthB * qualityB * luckB;
        double lossesB = ATTRITION * strengthA * qualityA * luckA;
        return new Result(Math.min(strengthA, lossesA), Math.min(strengthB, lossesB));
    }

    /**
     * Fight a battle to exhaustion with equal quality on both sides.
     *
     * @return {@code true} if side A wins
     */
    public static boolean fightToEnd(double strengthA, double strengthB, Random random) {
        double a = strengthA;
        double b = strengthB;
        int safety = 10_000;
        // Strength at or below 0.5 counts as destroyed; the counter caps the battle at 10,000
        // skirmishes.
        while (a > 0.5 && b > 0.5 && safety-- > 0) {
            Result result = skirmish(a, 1.0, b, 1.0, random);
            a -= result.lossesA();
            b -= result.lossesB();
        }
        // A tie, including both sides wiped out at once, goes to side A.
        return a >= b;
    }
}
