/*
 * Holds a fixed, immutable roster of Earth nations, plus a helper that hands out distinct display
 * colors by index. Each nation has a capital position in longitude and latitude, a culture key, an
 * archetype and a realm size. Every roster entry except the last is built through the private n
 * helper, which fixes eventHorde to false. The final entry calls the record constructor directly
 * so it can set that flag to true. Callers read ALL in order and can pass a nation's position in
 * the list to color to tint it.
 */
package com.melridor.crownfall.nation.earth;

import com.melridor.crownfall.nation.Archetype;

import java.awt.Color;
import java.util.List;

/**
 * Earth-scale nations. Capital coordinates are given as longitude/latitude;
 * realm sizes are in scaled units.
 */
public final class EarthNations {

    /**
     * Private constructor: the class exposes only static members, so it is never instantiated.
     */
    private EarthNations() {}

    /**
     * One nation row. lon is positive east and negative west, and lat is positive north and
     * negative south, as the roster shows with Lisbon at -9.14 and Palembang at -2.99. realmSize
     * is a small scaled count, running in ALL from 1 for Venice and Genoa up to 9 for Song China.
     * eventHorde is true only for the Mongol entry in ALL.
     */
    public record EarthNation(String id, String name, String capitalName,
                              double lon, double lat, String culture,
                              Archetype archetype, int realmSize, boolean eventHorde) {}

    /**
     * Shorthand for ordinary roster entries. It takes the record's arguments in the same order
     * minus the last component, and it always passes false for eventHorde. This keeps the rows in
     * ALL aligned in columns, and every entry made through it is a regular nation.
     */
    private static EarthNation n(String id, String name, String capital,
                                 double lon, double lat, String culture,
                                 Archetype archetype, int realmSize) {
        return new EarthNation(id, name, capital, lon, lat, culture, archetype, realmSize, false);
    }

    /** The default Earth roster. The final nation is flagged as an event horde. */
    public static final List<EarthNation> ALL = List.of(
            // ── Western Europe ──────────────────────────────────────────
            n("england",        "England",            "London",            -0.12,   51.51, "latin",    Archetype.EXPANSIONIST, 4),
            n("france",         "France",             "Paris",              2.35,   48.86, "latin",    Archetype.EXPANSIONIST, 6),
            n("hre",            "Holy Roman Empire",  "Frankfurt",          8.68,   50.11, "latin",    Archetype.EXPANSIONIST, 8),
            n("castile",        "Castile",            "Toledo",            -4.02,   39.86, "latin",    Archetype.EXPANSIONIST, 4),
            n("aragon",         "Aragon",             "Zaragoza",          -0.88,   41.65, "latin",    Archetype.OPPORTUNIST,  3),
            n("portugal",       "Portugal",           "Lisbon",            -9.14,   38.72, "latin",    Archetype.TRADER,       2),
            // ── Northern ────────────────────────────────────────────────
            n("norway",         "Norway",             "Bergen",             5.32,   60.39, "latin",    Archetype.TURTLE,       3),
            n("denmark",        "Denmark",            "Roskilde",          12.08,   55.64, "latin",    Archetype.OPPORTUNIST,  3),
            n("sweden",         "Sweden",             "Uppsala",           17.64,   59.86, "latin",    Archetype.TURTLE,       3),
            // ── Eastern Europe ──────────────────────────────────────────
            n("poland",         "Poland",             "Krakow",            19.94,   50.06, "latin",    Archetype.OPPORTUNIST,  4),
            n("hungary",        "Hungary",            "Esztergom",         18.74,   47.79, "latin",    Archetype.OPPORTUNIST,  4),
            // ── Rus ─────────────────────────────────────────────────────
            n("novgorod",       "Novgorod",           "Novgorod",          31.27,   58.52, "orthodox", Archetype.TRADER,       5),
            n("kievan_rus",     "Kievan Rus'",        "Kyiv",              30.52,   50.45, "orthodox", Archetype.OPPORTUNIST,  5),
            n("cumans",         "Cuman Steppe",       "Sharukan",          36.30,   49.90, "steppe",   Archetype.OPPORTUNIST,  6),
            // ── Anatolia / Caucasus ─────────────────────────────────────
            n("byzantium",      "Byzantium",          "Constantinople",    28.98,   41.01, "orthodox", Archetype.TURTLE,       5),
            n("rum",            "Sultanate of Rum",   "Konya",             32.48,   37.87, "islamic",  Archetype.EXPANSIONIST, 4),
            n("cilician_armenia","Cilician Armenia",  "Sis",               35.81,   37.45, "orthodox", Archetype.TURTLE,       2),
            n("georgia",        "Georgia",            "Tbilisi",           44.79,   41.72, "orthodox", Archetype.OPPORTUNIST,  3),
            // ── Levant / North Africa ───────────────────────────────────
            n("ayyubids",       "Ayyubids",           "Cairo",             31.24,   30.05, "islamic",  Archetype.EXPANSIONIST, 7),
            n("abbasids",       "Abbasids",           "Baghdad",           44.36,   33.31, "islamic",  Archetype.TURTLE,       4),
            n("khwarazm",       "Khwarazm",           "Gurganj",           59.15,   42.33, "islamic",  Archetype.EXPANSIONIST, 7),
            n("almohads",       "Almohads",           "Marrakesh",         -7.98,   31.63, "islamic",  Archetype.EXPANSIONIST, 7),
            // ── Sub-Saharan / Sahel ─────────────────────────────────────
            n("wagadu",         "Ghana (Wagadu)",     "Koumbi Saleh",      -7.28,   15.77, "african",  Archetype.TRADER,       4),
            n("kanem",          "Kanem",              "Njimi",             14.50,   13.50, "african",  Archetype.OPPORTUNIST,  4),
            n("zagwe",          "Zagwe Ethiopia",     "Lalibela",          39.04,   12.03, "african",  Archetype.TURTLE,       3),
            // ── Central / South Asia ────────────────────────────────────
            n("ghurids",        "Ghurids",            "Firozkoh",          64.50,   34.50, "islamic",  Archetype.EXPANSIONIST, 6),
            n("chola",          "Chola",              "Thanjavur",         79.13,   10.79, "south_asian", Archetype.TRADER,    5),
            // ── East Asia ───────────────────────────────────────────────
            n("song",           "Song China",         "Hangzhou",         120.16,   30.25, "east_asian", Archetype.TRADER,     9),
            n("jin",            "Jin",                "Zhongdu",          116.40,   39.90, "east_asian", Archetype.EXPANSIONIST,8),
            n("xi_xia",         "Xi Xia",             "Yinchuan",         106.23,   38.49, "east_asian", Archetype.TURTLE,     3),
            n("dali",           "Dali",               "Dali",             100.15,   25.69, "east_asian", Archetype.TURTLE,     3),
            n("khmer",          "Khmer Empire",        "Angkor",           103.87,   13.44, "east_asian", Archetype.EXPANSIONIST,5),
            n("dai_viet",       "Đại Việt",           "Thang Long",       105.85,   21.03, "east_asian", Archetype.TURTLE,     3),
            n("pagan",          "Pagan",              "Bagan",             94.86,   21.17, "east_asian", Archetype.TURTLE,     3),
            n("goryeo",         "Goryeo",             "Kaesong",         126.55,    37.97, "east_asian", Archetype.TURTLE,     3),
            n("japan",          "Kamakura Japan",      "Kamakura",        139.55,    35.32, "east_asian", Archetype.TURTLE,     4),
            n("srivijaya",      "Srivijaya",           "Palembang",       104.75,    -2.99, "east_asian", Archetype.TRADER,     4),
            // ── Italian states ──────────────────────────────────────────
            n("venice",         "Venice",             "Venice",            12.34,   45.44, "latin",    Archetype.TRADER,       1),
            n("genoa",          "Genoa",              "Genoa",              8.93,   44.41, "latin",    Archetype.TRADER,       1),
            n("sicily",         "Sicily",             "Palermo",           13.36,   38.12, "latin",    Archetype.OPPORTUNIST,  2),
            n("papal_states",   "Papal States",       "Rome",              12.48,   41.89, "latin",    Archetype.TURTLE,       2),
            // ── Balkans ─────────────────────────────────────────────────
            n("bulgaria",       "Bulgaria",           "Tarnovo",           25.62,   43.08, "orthodox", Archetype.OPPORTUNIST,  3),
            n("serbia",         "Serbia",             "Ras",               20.61,   43.14, "orthodox", Archetype.OPPORTUNIST,  2),
            // ── Event horde ─────────────────────────────────────────────
            new EarthNation("mongols", "Mongol Tribes", "Karakorum",       102.85,  47.20, "steppe", Archetype.EXPANSIONIST, 4, true)
    );

    /** A color derived from an index by golden-ratio hue stepping. */
    public static int color(int index) {
        // Multiplying by the golden-ratio fraction and keeping only the fractional part spreads
        // successive indices around the color wheel instead of clustering them. For example, index
        // 0 gives hue 0, index 1 gives 0.61803, index 2 gives 1.23606 % 1 = 0.23606, and index 3
        // gives 0.85409. Neighbouring indices therefore land far apart in hue. For non-negative
        // indices the result stays within [0, 1), though float rounding grows as the index gets
        // large.
        float hue = (index * 0.61803f) % 1.0f;
        // Saturation 0.5 and brightness 0.72 are fixed, so every color shares the same muted tone
        // and only the hue tells them apart. HSBtoRGB returns a packed int with the alpha byte set
        // in its top bits. Masking with 0xFFFFFF clears that byte and leaves a plain 24-bit RGB
        // value, which is always non-negative.
        return Color.HSBtoRGB(hue, 0.5f, 0.72f) & 0xFFFFFF;
    }
}
