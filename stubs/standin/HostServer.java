// Stand-in host: the integrated server (flat overworld, player list, ticking, commands, world save).
package standin;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.google.gson.JsonElement;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.HolderCodecs;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.Registries;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Runs a single overworld, flat or built from a world preset, ticking it by hand, tracking
 * entities for players, dispatching commands and saving the world to NBT files; start loads the
 * mod, opens the level, then registers the mod's and the host's commands.
 */
public class HostServer extends MinecraftServer {
    /** The flat world's layers, a normal world's surface height: bedrock at -64, dirt up to 62, grass at 63; players stand at 64. */
    public static final int GROUND_Y = 64;

    private final Path worldDir;
    private String preset;
    private final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();

    /** Loads the mod for the side (once per JVM), then opens (or creates) the world in worldDir. */
    public static HostServer start(Path worldDir, Dist dist) { return start(worldDir, dist, null); }

    /**
     * The same; a new world's overworld comes from the world preset (e.g. old_world, or null for the flat world).
     * A saved world keeps the preset it was made with.
     */
    public static HostServer start(Path worldDir, Dist dist, String preset) {
        ModLoader.load(dist);
        HostServer server = new HostServer(worldDir);
        server.open(preset);
        return server;
    }

    protected HostServer(Path worldDir) { this.worldDir = worldDir; }

    public Path worldDir() { return worldDir; }

    public CommandDispatcher<CommandSourceStack> commands() { return commands; }

    private void open(String preset) {
        ModLoader.loadServerConfig(worldDir);
        MappedRegistry<Biome> biomes = BiomeModifierLoader.vanillaBiomes();
        BiomeModifierLoader.apply(biomes);
        CompoundTag saved = read(worldDir.resolve("level.dat"));
        if (saved != null) preset = saved.m_128441_("Preset") ? saved.m_128461_("Preset") : null;
        this.preset = preset;
        ChunkGenerator generator = preset == null ? null : presetGenerator(preset, biomes);
        DimensionDataStorage storage = new DimensionDataStorage(this::readData, this::writeData);
        ServerLevel overworld = new ServerLevel(this, Level.f_46428_, 0L, storage, generator, new StructureTemplateManager()) {
            @Override
            protected BlockState standinGround(BlockPos pos) {
                if (generator != null) return super.standinGround(pos);
                int y = pos.m_123342_();
                if (y == -64) return Blocks.f_50752_.m_49966_();
                if (y > -64 && y < GROUND_Y - 1) return Blocks.f_50493_.m_49966_();
                if (y == GROUND_Y - 1) return Blocks.f_50440_.m_49966_();
                return Blocks.f_50016_.m_49966_();
            }
        };
        // Only the overworld is created; vanilla also opens the Nether and the End.
        levels.put(Level.f_46428_, overworld);
        loadLevel(overworld);
        ModLoader.startServer(commands);
        HostCommands.register(commands);
    }

    /**
     * The overworld generator of a world preset (data/<ns>/worldgen/world_preset/<name>.json, the name with or without
     * its namespace), decoded through the registered generator and biome source codecs with the vanilla biomes.
     */
    private static ChunkGenerator presetGenerator(String preset, MappedRegistry<Biome> biomes) {
        JsonElement json = ModLoader.readJson("worldgen/world_preset").entrySet().stream()
                .filter(e -> e.getKey().toString().equals(preset) || e.getKey().m_135815_().equals(preset))
                .map(Map.Entry::getValue).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("unknown world preset " + preset));
        JsonElement generator = json.getAsJsonObject().getAsJsonObject("dimensions").getAsJsonObject("minecraft:overworld").get("generator");
        Map<ResourceKey<?>, MappedRegistry<?>> registries = new LinkedHashMap<>();
        registries.put(Registries.f_256952_, biomes);
        registries.put(Registries.f_256826_, BiomeModifierLoader.fromDeferredRegisters(Registries.f_256826_));
        registries.put(Registries.f_256783_, BiomeModifierLoader.fromDeferredRegisters(Registries.f_256783_));
        DataResult<ChunkGenerator> decoded = HolderCodecs.withLookup(BiomeModifierLoader.lookup(registries),
                () -> ChunkGenerator.f_62136_.decode(generator));
        if (!decoded.isSuccess()) throw new IllegalStateException("world preset " + preset + ": " + decoded.errorMessage().orElse(""));
        return decoded.getOrThrow();
    }

    // ---- ticking ----

    /** One server tick: server START, each level (START, time, entities, block entities, END), server END. */
    public void tick() {
        // Nothing saves automatically, unlike vanilla's periodic autosave; call save explicitly.
        tickCount++;
        ModLoader.forgeBus().post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        for (ServerLevel level : levels.values()) {
            ModLoader.forgeBus().post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, level));
            level.m_8809_();
            for (Entity e : new ArrayList<>(level.standinEntities())) {
                if (!e.m_213877_()) e.m_8119_();
            }
            level.m_46463_();
            level.standinRandomTicks();
            track(level);
            ModLoader.forgeBus().post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, level));
        }
        ModLoader.forgeBus().post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }

    public void tick(int ticks) { for (int i = 0; i < ticks; i++) tick(); }

    private final java.util.Map<Entity, java.util.Set<ServerPlayer>> tracked = new java.util.HashMap<>();

    /** Players track the entities within the type's tracking range (in chunks); each start and stop reaches the entity. */
    private void track(ServerLevel level) {
        for (Entity e : level.standinEntities()) {
            if (e instanceof Player) continue;
            java.util.Set<ServerPlayer> seen = tracked.computeIfAbsent(e, k -> new java.util.HashSet<>());
            double range = e.m_6095_() == null ? 128 : e.m_6095_().m_20681_() * 16.0;
            for (ServerPlayer p : playerList.m_11314_()) {
                boolean near = p.m_9236_() == level && !p.m_213877_() && p.m_20280_(e) < range * range;
                if (near && seen.add(p)) e.m_6457_(p);
                else if (!near && seen.remove(p)) e.m_6452_(p);
            }
        }
        tracked.entrySet().removeIf(t -> {
            if (!t.getKey().m_213877_()) return false;
            t.getValue().forEach(p -> t.getKey().m_6452_(p));
            return true;
        });
    }

    // ---- players ----

    /** Logs a player in (an operator at the given level), from its saved data or at the world's spawn. */
    public ServerPlayer join(String name, int permissionLevel) { return join(name, permissionLevel, p -> {}); }

    /** The same; connect runs before the login event (the client's connection is up when the mod hears of the login). */
    public ServerPlayer join(String name, int permissionLevel, Consumer<ServerPlayer> connect) {
        ServerLevel level = m_129783_();
        ServerPlayer player = new ServerPlayer(this, level, name);
        player.standinSetPermissionLevel(permissionLevel);
        // Always the world origin, without vanilla's spawn point and spawn radius.
        player.m_7678_(0.5, spawnY(level), 0.5, 0f, 0f);
        // Player data is keyed by name here, whereas vanilla names these files by the player's
        // UUID.
        CompoundTag saved = read(worldDir.resolve("playerdata").resolve(name + ".dat"));
        if (saved != null) {
            player.m_20258_(saved);
            ListTag inv = saved.m_128437_("Inventory", Tag.TAG_COMPOUND);
            for (int i = 0; i < inv.size(); i++) {
                CompoundTag slot = (CompoundTag) inv.get(i);
                player.m_150109_().m_6836_(slot.m_128451_("Slot"), ItemStack.m_41712_(slot));
            }
            player.m_150109_().f_35977_ = saved.m_128451_("SelectedItemSlot");
        }
        playerList.add(player);
        level.m_7967_(player);
        connect.accept(player);
        ModLoader.forgeBus().post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    /** Where a new player stands at the origin: on the flat ground, or on the generator's surface. */
    private static int spawnY(ServerLevel level) {
        ChunkGenerator generator = level.m_7726_().m_8481_();
        return generator == null ? GROUND_Y : level.m_7726_().standinBaseHeight(0, 0, Heightmap.Types.MOTION_BLOCKING);
    }

    // ---- commands ----

    /** A player's command source at its position with its permission level; feedback goes to out. */
    public CommandSourceStack sourceOf(ServerPlayer player, int permissionLevel, Consumer<Component> out) {
        return new CommandSourceStack(player, player.m_20182_(), player.m_284548_(), permissionLevel, this, out, out);
    }

    /** The server console's source: no entity, at the world origin, permission 4. */
    public CommandSourceStack consoleSource(Consumer<Component> out) {
        return new CommandSourceStack(null, new Vec3(0.5, GROUND_Y, 0.5), m_129783_(), 4, this, out, out);
    }

    /** Runs a command line (without the slash); syntax errors go to the source's failure output. Returns the result. */
    public int runCommand(CommandSourceStack source, String line) {
        try {
            // Only syntax errors are caught; a runtime exception from a command, such as a bad
            // coordinate or SNBT, reaches the caller, where vanilla reports it to the source.
            return commands.execute(line, source);
        } catch (CommandSyntaxException e) {
            source.m_81352_(Component.m_237113_(e.getMessage()));
            return 0;
        }
    }

    // ---- world save ----

    /** Writes dirty SavedData, the level (time, changed blocks, block entities, entities) and the players. */
    public void save() {
        ServerLevel level = m_129783_();
        level.m_8895_().m_78151_();
        // Blocks and entities go into level.dat itself as a list of changed positions and entity
        // tags, not into vanilla's region files; only the overworld is written.
        CompoundTag tag = new CompoundTag();
        tag.m_128356_("DayTime", level.m_46468_());
        if (preset != null) tag.m_128359_("Preset", preset);
        ListTag blocks = new ListTag();
        for (Map.Entry<BlockPos, BlockState> e : level.standinChangedBlocks().entrySet()) {
            CompoundTag b = NbtUtils.m_129224_(e.getKey());
            b.m_128365_("State", NbtUtils.m_129202_(e.getValue()));
            blocks.add(b);
        }
        tag.m_128365_("Blocks", blocks);
        ListTag blockEntities = new ListTag();
        for (BlockEntity be : level.standinBlockEntities().values()) {
            CompoundTag b = NbtUtils.m_129224_(be.m_58899_());
            b.m_128365_("Data", be.m_187482_());
            blockEntities.add(b);
        }
        tag.m_128365_("BlockEntities", blockEntities);
        ListTag entities = new ListTag();
        for (Entity e : level.standinEntities()) {
            ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_());
            if (e instanceof Player || id == null || !e.m_142391_()) continue;
            CompoundTag t = e.m_20240_(new CompoundTag());
            t.m_128359_("id", id.toString());
            entities.add(t);
        }
        tag.m_128365_("Entities", entities);
        write(worldDir.resolve("level.dat"), tag);
        for (ServerPlayer p : playerList.m_11314_()) {
            CompoundTag t = p.m_20240_(new CompoundTag());
            ListTag inv = new ListTag();
            for (int i = 0; i < p.m_150109_().m_6643_(); i++) {
                ItemStack stack = p.m_150109_().m_8020_(i);
                if (stack.m_41619_()) continue;
                CompoundTag slot = stack.m_41739_(new CompoundTag());
                slot.m_128405_("Slot", i);
                inv.add(slot);
            }
            t.m_128365_("Inventory", inv);
            t.m_128405_("SelectedItemSlot", p.m_150109_().f_35977_);
            write(worldDir.resolve("playerdata").resolve(p.m_7755_().getString() + ".dat"), t);
        }
    }

    private void loadLevel(ServerLevel level) {
        CompoundTag tag = read(worldDir.resolve("level.dat"));
        if (tag == null) return;
        level.m_8615_(tag.m_128454_("DayTime"));
        ListTag blocks = tag.m_128437_("Blocks", Tag.TAG_COMPOUND);
        for (int i = 0; i < blocks.size(); i++) {
            CompoundTag b = (CompoundTag) blocks.get(i);
            level.m_7731_(NbtUtils.m_129239_(b), NbtUtils.m_247651_(BuiltInRegistries.f_256975_.m_255303_(), b.m_128469_("State")), 3);
        }
        ListTag blockEntities = tag.m_128437_("BlockEntities", Tag.TAG_COMPOUND);
        for (int i = 0; i < blockEntities.size(); i++) {
            CompoundTag b = (CompoundTag) blockEntities.get(i);
            BlockEntity be = level.m_7702_(NbtUtils.m_129239_(b));
            if (be != null) be.m_142466_(b.m_128469_("Data"));
        }
        ListTag entities = tag.m_128437_("Entities", Tag.TAG_COMPOUND);
        for (int i = 0; i < entities.size(); i++) {
            CompoundTag t = (CompoundTag) entities.get(i);
            EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(ResourceLocation.parse(t.m_128461_("id")));
            Entity e = type == null ? null : type.m_20615_(level);
            if (e == null) continue;
            e.m_20258_(t);
            level.m_7967_(e);
        }
    }

    private CompoundTag readData(String name) { return read(worldDir.resolve("data").resolve(name + ".dat")); }

    private void writeData(String name, CompoundTag tag) { write(worldDir.resolve("data").resolve(name + ".dat"), tag); }

    private static CompoundTag read(Path file) {
        if (!Files.exists(file)) return null;
        try {
            return NbtIo.m_128937_(file.toFile());
        } catch (IOException e) {
            throw new IllegalStateException("reading " + file + ": " + e.getMessage(), e);
        }
    }

    private static void write(Path file, CompoundTag tag) {
        try {
            Files.createDirectories(file.getParent());
            File tmp = file.resolveSibling(file.getFileName() + ".tmp").toFile();
            NbtIo.m_128944_(tag, tmp);
            Files.move(tmp.toPath(), file, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new IllegalStateException("writing " + file + ": " + e.getMessage(), e);
        }
    }
}
