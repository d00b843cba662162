// Stand-in for Minecraft's MapColor: only what Crownfall calls.
package net.minecraft.world.level.material;

/**
 * Has only these colours and no shading methods, unlike Minecraft's MapColor with its full id
 * table.
 */
public final class MapColor {
    public static final MapColor f_283808_ = new MapColor(0, 0); // NONE
    public static final MapColor f_283824_ = new MapColor(1, 8368696); // GRASS
    public static final MapColor f_283761_ = new MapColor(2, 16247203); // SAND
    public static final MapColor f_283915_ = new MapColor(7, 31744); // PLANT
    public static final MapColor f_283811_ = new MapColor(8, 16777215); // SNOW
    public static final MapColor f_283762_ = new MapColor(10, 9923917); // DIRT
    public static final MapColor f_283947_ = new MapColor(11, 7368816); // STONE
    public static final MapColor f_283864_ = new MapColor(12, 4210943); // WATER
    public static final MapColor f_283825_ = new MapColor(13, 9402184); // WOOD
    public static final MapColor f_283832_ = new MapColor(18, 15066419); // COLOR_YELLOW
    public static final MapColor f_283913_ = new MapColor(28, 10040115); // COLOR_RED
    public static final MapColor f_283875_ = new MapColor(59, 6579300); // DEEPSLATE

    public final int f_283805_; // id
    public final int f_283871_; // col

    private MapColor(int id, int col) {
        this.f_283805_ = id;
        this.f_283871_ = col;
    }
}
