package com.melridor.crownfall.worldgen.earth;

import java.awt.image.BufferedImage;
import java.awt.image.Raster;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

/**
 * Access to the Earth preset's cartographic rasters: elevation as a signed
 * {@code height - 11000} delta per pixel, and a per-pixel climate-class id.
 *
 * <p>The 4096×2048 rasters are decoded once and flattened to {@code short[]} and
 * {@code byte[]}. Sampling is nearest-pixel for the climate map and bilinear for the
 * elevation map.
 */
public final class EarthMapData {

    public static final int WIDTH = 4096;
    public static final int HEIGHT = 2048;

    /** Stored rasters encode height as {@code elevation + offset}. */
    public static final int HEIGHT_OFFSET = 11000;

    /** World-space extents: 40,000 blocks of west-east, 20,000 of north-south. */
    public static final int WORLD_X_EXTENT = 40000;
    public static final int WORLD_Z_EXTENT = 20000;

    // Climate-class ids, as stored in the climate raster
    public static final int CLASS_OCEAN = 0;
    public static final int CLASS_TROPICAL = 1;
    public static final int CLASS_DESERT = 2;
    public static final int CLASS_STEPPE = 3;
    public static final int CLASS_MEDITERRANEAN = 4;
    public static final int CLASS_TEMPERATE = 5;
    public static final int CLASS_CONTINENTAL = 6;
    public static final int CLASS_SUBARCTIC = 7;
    public static final int CLASS_TUNDRA = 8;
    public static final int CLASS_ICE = 9;

    private static volatile EarthMapData instance;

    private final short[] elevation;
    private final byte[] climate;

    private EarthMapData(short[] elevation, byte[] climate) {
        this.elevation = elevation;
        this.climate = climate;
    }

    /** Lazily loads and caches the rasters; thread-safe, loaded at most once. */
    public static EarthMapData get() {
        EarthMapData local = instance;
        if (local == null) {
            synchronized (EarthMapData.class) {
                local = instance;
                if (local == null) {
                    // The instance is published only after it is fully built. Because the field is
                    // volatile, other threads never see a half-filled instance.
                    instance = local = load();
                }
            }
        }
        return local;
    }

    private static EarthMapData load() {
        try {
            BufferedImage heightImage = read("/assets/crownfall/worldmap/earth_height_" + WIDTH + "x" + HEIGHT + ".png");
            BufferedImage climateImage = read("/assets/crownfall/worldmap/earth_climate_" + WIDTH + "x" + HEIGHT + ".png");
            Raster heightRaster = heightImage.getRaster();
            Raster climateRaster = climateImage.getRaster();
            short[] elevation = new short[WIDTH * HEIGHT];
            byte[] climate = new byte[WIDTH * HEIGHT];
            for (int y = 0; y < HEIGHT; y++) {
                for (int x = 0; x < WIDTH; x++) {
                    int raw = heightRaster.getSample(x, y, 0);
                    // Values are clamped into short range before narrowing. Without this, an
                    // out-of-range sample would wrap to the opposite sign.
                    elevation[y * WIDTH + x] = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, raw - HEIGHT_OFFSET));
                    // The byte may come out negative, so readers must mask it with 0xFF to recover
                    // ids 0 to 255.
                    climate[y * WIDTH + x] = (byte) climateRaster.getSample(x, y, 0);
                }
            }
            return new EarthMapData(elevation, climate);
        } catch (IOException e) {
            // A failed load leaves the instance null, so the next call to get() tries to load
            // again.
            throw new UncheckedIOException("Crownfall Earth rasters missing or unreadable", e);
        }
    }

    private static BufferedImage read(String path) throws IOException {
        try (InputStream stream = EarthMapData.class.getResourceAsStream(path)) {
            if (stream == null) {
                throw new IOException("missing resource " + path);
            }
            // ImageIO.read returns null for a format it cannot decode, and load then fails with a
            // NullPointerException instead of an IOException.
            return ImageIO.read(stream);
        }
    }

    // ── sampling ────────────────────────────────────────────────────────

    /** Elevation delta at the horizontal position, bilinearly interpolated between raster pixels. */
    public double elevationAt(double worldX, double worldZ) {
        // Pixel centres sit at half-integer positions, so the 0.5 shift lines a pixel centre up
        // with a whole u. For example, worldX = -20000 gives u = -0.5, which blends the last and
        // first columns.
        double u = (worldX + WORLD_X_EXTENT / 2.0) / WORLD_X_EXTENT * WIDTH - 0.5;
        double v = (worldZ + WORLD_Z_EXTENT / 2.0) / WORLD_Z_EXTENT * HEIGHT - 0.5;
        // Math.floor is used instead of a cast so that negative u rounds down. A cast would round
        // toward zero and pick the wrong neighbour at the west edge.
        int x0 = (int) Math.floor(u);
        int y0 = (int) Math.floor(v);
        double fx = u - x0;
        double fy = v - y0;
        double e00 = elevationPixel(x0, y0);
        double e10 = elevationPixel(x0 + 1, y0);
        double e01 = elevationPixel(x0, y0 + 1);
        double e11 = elevationPixel(x0 + 1, y0 + 1);
        return (e00 * (1.0 - fx) + e10 * fx) * (1.0 - fy)
                + (e01 * (1.0 - fx) + e11 * fx) * fy;
    }

    /** Stored elevation delta of a single pixel; columns wrap, rows clamp. */
    private double elevationPixel(int px, int py) {
        // Rows clamp rather than wrap, because north and south are the poles and have no neighbour
        // across them.
        px = Math.floorMod(px, WIDTH);          // longitude wraps around the globe
        py = Math.max(0, Math.min(HEIGHT - 1, py));
        return elevation[py * WIDTH + px];
    }

    /** Climate-class id (see CLASS_* constants) at the horizontal position. */
    public int climateAt(int worldX, int worldZ) {
        // long arithmetic keeps far-out coordinates from overflowing
        int px = (int) Math.floorMod((worldX + WORLD_X_EXTENT / 2L) * WIDTH / WORLD_X_EXTENT, (long) WIDTH);
        // Integer division truncates toward zero, so cells just north of the top edge map to row
        // 0. Rows are clamped, so any Z stays inside the array.
        int py = (int) Math.max(0, Math.min(HEIGHT - 1, (worldZ + WORLD_Z_EXTENT / 2L) * HEIGHT / WORLD_Z_EXTENT));
        return climate[py * WIDTH + px] & 0xFF;
    }

    /** Latitude (positive north, negative south) for a world-Z coordinate, with the
     *  north edge at +90°. */
    public static double latitudeOf(int worldZ) {
        // The Z range -10000 to 10000 maps to latitude 90 to -90, so worldZ = 0 gives 0°.
        return 90.0 - ((worldZ + WORLD_Z_EXTENT / 2.0) / WORLD_Z_EXTENT) * 180.0;
    }

    /** The world-X coordinate of a given longitude (−180 … 180, positive east). */
    public static int lonToX(double lon) {
        // Longitude 180 gives 20000, the east edge. That edge wraps onto -20000 when sampled.
        return (int) Math.round(lon / 180.0 * WORLD_X_EXTENT / 2);
    }

    /** The world-Z coordinate of a given latitude (positive north → negative Z, north up). */
    public static int latToZ(double lat) {
        return (int) Math.round(-lat / 90.0 * WORLD_Z_EXTENT / 2);
    }
}
