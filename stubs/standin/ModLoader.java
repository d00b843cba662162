// Stand-in host: loads the mod as FML does (mods.toml, classpath scan, registries, configs, setup events, data).
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.gametest.GameTestHolder;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegistryObject;

public final class ModLoader {
    private static final IEventBus MOD_BUS = new EventBus();
    private static final List<Class<?>> GAME_TEST_HOLDERS = new ArrayList<>();
    private static final List<ModConfig> CONFIGS = new ArrayList<>();
    private static String modId;
    private static boolean loaded;

    private ModLoader() {}

    /** Loads the mod once per JVM for the given side; later calls do nothing. */
    public static synchronized void load(Dist dist) {
        if (loaded) return;
        loaded = true;
        FMLEnvironment.dist = dist;
        try {
            Path root = modRoot();
            modId = readModId(root.resolve("META-INF/mods.toml"));
            registerVanillaEntityTypes();
            java.lang.invoke.MethodHandles.lookup().ensureInitialized(net.minecraft.world.effect.MobEffects.class); // registers the vanilla effects
            Class<?> modClass = null;
            for (Class<?> cls : scan(root)) {
                // Only the first entry of mods.toml is read, so a second mod in the same file is
                // never constructed, unlike FML.
                if (cls.isAnnotationPresent(Mod.class) && cls.getAnnotation(Mod.class).value().equals(modId)) modClass = cls;
                if (cls.isAnnotationPresent(GameTestHolder.class)) GAME_TEST_HOLDERS.add(cls);
                Mod.EventBusSubscriber sub = cls.getAnnotation(Mod.EventBusSubscriber.class);
                if (sub == null || !Arrays.asList(sub.value()).contains(dist)) continue;
                (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? MOD_BUS : forgeBus()).register(cls);
            }
            if (modClass == null) throw new IllegalStateException("no @Mod(\"" + modId + "\") class under " + root);
            FMLJavaModLoadingContext context = new FMLJavaModLoadingContext(MOD_BUS);
            modClass.getConstructor(FMLJavaModLoadingContext.class).newInstance(context);
            ModList.get().addMod(modId);
            fillRegistries();
            CONFIGS.addAll(context.getConfigs());
            for (ModConfig config : CONFIGS) {
                if (config.getType() == ModConfig.Type.COMMON || config.getType() == ModConfig.Type.CLIENT && dist == Dist.CLIENT) {
                    loadConfig(config, runDir().resolve("config").resolve(modId + "-" + config.getType().name().toLowerCase() + ".toml"));
                }
            }
            loadLanguage();
            MOD_BUS.post(new FMLCommonSetupEvent());
            EntityAttributeCreationEvent attributes = new EntityAttributeCreationEvent();
            MOD_BUS.post(attributes);
            DefaultAttributes.standinPut(attributes.getAttributes());
            if (dist == Dist.CLIENT) {
                MOD_BUS.post(new FMLClientSetupEvent());
                MOD_BUS.post(new RegisterKeyMappingsEvent());
                MOD_BUS.post(new RegisterColorHandlersEvent.Item(Minecraft.m_91087_().getItemColors()));
                MOD_BUS.post(new EntityRenderersEvent.RegisterRenderers());
            }
        } catch (ReflectiveOperationException | IOException | URISyntaxException e) {
            throw new IllegalStateException("loading the mod failed", e);
        }
    }

    public static IEventBus modBus() { return MOD_BUS; }

    public static IEventBus forgeBus() { return MinecraftForge.EVENT_BUS; }

    /** The classes marked @GameTestHolder, found by the scan. */
    public static List<Class<?>> gameTestHolders() { return GAME_TEST_HOLDERS; }

    public static String modId() { return modId; }

    /** Where runtime files go (configs, the default world): ./run, or -Dstandin.run=DIR. */
    public static Path runDir() { return Paths.get(System.getProperty("standin.run", "run")); }

    /** The server config, read from (or written with defaults into) the world's serverconfig folder. */
    public static void loadServerConfig(Path worldDir) {
        for (ModConfig config : CONFIGS) {
            if (config.getType() == ModConfig.Type.SERVER) {
                loadConfig(config, worldDir.resolve("serverconfig").resolve(modId + "-server.toml"));
            }
        }
    }

    /** Forge's server start: reload listeners get data/<ns>/<dir>/*.json from the classpath, then commands are registered. */
    public static void startServer(CommandDispatcher<CommandSourceStack> dispatcher) {
        bindBlockTags();
        AddReloadListenerEvent reload = new AddReloadListenerEvent();
        forgeBus().post(reload);
        ResourceManager manager = new ResourceManager() {};
        for (PreparableReloadListener listener : reload.getListeners()) {
            if (listener instanceof SimpleJsonResourceReloadListener json) {
                // Only JSON reload listeners get data; any other listener type is collected but
                // never run, unlike a real reload.
                json.reloadFrom(readJson(json.directory()), manager, null);
            }
        }
        forgeBus().post(new RegisterCommandsEvent(dispatcher));
    }

    /** Block tags: vanilla's own for the stand-in's blocks, then data/<ns>/tags/blocks/*.json on top ("#tag" entries expanded). */
    private static void bindBlockTags() {
        Map<ResourceLocation, List<String>> tags = new LinkedHashMap<>();
        tags.put(new ResourceLocation("logs"), new ArrayList<>(List.of("minecraft:oak_log")));
        readJson("tags/blocks").forEach((id, json) -> {
            List<String> values = tags.computeIfAbsent(id, k -> new ArrayList<>());
            json.getAsJsonObject().getAsJsonArray("values").forEach(e -> values.add(e.isJsonObject() ? e.getAsJsonObject().get("id").getAsString() : e.getAsString()));
        });
        // Vanilla tags are reduced to logs holding only oak_log, and a tag file's replace and
        // required flags are ignored.
        tags.forEach((id, values) -> BuiltInRegistries.f_256975_.bindTag(net.minecraft.tags.TagKey.m_203882_(Registries.f_256747_, id), tagMembers(tags, values)));
    }

    private static List<ResourceLocation> tagMembers(Map<ResourceLocation, List<String>> tags, List<String> values) {
        List<ResourceLocation> out = new ArrayList<>();
        for (String v : values) {
            if (v.startsWith("#")) out.addAll(tagMembers(tags, tags.getOrDefault(ResourceLocation.parse(v.substring(1)), List.of())));
            else out.add(ResourceLocation.parse(v));
        }
        return out;
    }

    // ---- scanning ----

    private static Path modRoot() throws URISyntaxException {
        URL toml = ModLoader.class.getClassLoader().getResource("META-INF/mods.toml");
        if (toml == null) throw new IllegalStateException("META-INF/mods.toml is not on the classpath");
        return Paths.get(toml.toURI()).getParent().getParent();
    }

    private static String readModId(Path toml) throws IOException {
        try (CommentedFileConfig config = CommentedFileConfig.of(toml)) {
            config.load();
            List<com.electronwill.nightconfig.core.Config> mods = config.get("mods");
            return mods.get(0).get("modId");
        }
    }

    /** Classes whose bytes name a Forge loading annotation (as FML's scan reads annotations without loading). */
    private static List<Class<?>> scan(Path root) throws IOException {
        List<Class<?>> out = new ArrayList<>();
        List<Path> files;
        try (Stream<Path> walk = Files.walk(root)) {
            files = walk.filter(p -> p.toString().endsWith(".class")).sorted().toList();
        }
        for (Path file : files) {
            String bytes = new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1);
            // Matches the annotation descriptor as raw text in the class bytes instead of parsing
            // them; a class that fails to load is skipped silently.
            if (!bytes.contains("Lnet/minecraftforge/fml/common/Mod") && !bytes.contains("Lnet/minecraftforge/gametest/GameTestHolder;")) continue;
            String name = root.relativize(file).toString().replace('\\', '/').replace('/', '.');
            name = name.substring(0, name.length() - ".class".length());
            try {
                out.add(Class.forName(name, false, ModLoader.class.getClassLoader()));
            } catch (ClassNotFoundException | LinkageError e) {
                // not loadable on this side
            }
        }
        return out;
    }

    // ---- registries ----

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void fillRegistries() {
        List<DeferredRegister<?>> registers = new ArrayList<>(DeferredRegister.standinHooked(MOD_BUS));
        // blocks first, then items, then the rest, as Forge orders registry events
        registers.sort(Comparator.comparingInt(r -> r.getForgeRegistry() == ForgeRegistries.BLOCKS ? 0 : r.getForgeRegistry() == ForgeRegistries.ITEMS ? 1 : 2));
        for (DeferredRegister<?> register : registers) {
            IForgeRegistry forge = register.getForgeRegistry();
            for (RegistryObject<?> obj : register.getEntries()) {
                Object value = obj.get();
                if (forge != null) forge.register(obj.getId(), value);
                if (forge == ForgeRegistries.BLOCKS) {
                    BuiltInRegistries.f_256975_.register(ResourceKey.m_135785_(Registries.f_256747_, obj.getId()), (Block) value);
                }
            }
        }
    }

    /** The vanilla entity types the stand-in has, under minecraft:<id> (player and item are never summoned). */
    private static void registerVanillaEntityTypes() throws IllegalAccessException {
        for (Field f : EntityType.class.getFields()) {
            if (!Modifier.isStatic(f.getModifiers()) || f.getType() != EntityType.class) continue;
            EntityType<?> type = (EntityType<?>) f.get(null);
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath("minecraft", type.toString());
            if (ForgeRegistries.ENTITY_TYPES.getValue(id) == null) ForgeRegistries.ENTITY_TYPES.register(id, type);
        }
    }

    // ---- configs ----

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void loadConfig(ModConfig config, Path file) {
        try {
            Files.createDirectories(file.getParent());
            boolean existed = Files.exists(file);
            try (CommentedFileConfig toml = CommentedFileConfig.builder(file).build()) {
                if (existed) toml.load();
                boolean changed = !existed;
                for (ForgeConfigSpec.ConfigValue value : config.getSpec().getValues().values()) {
                    Object stored = toml.get(value.getPath());
                    if (stored == null) {
                        toml.set(value.getPath(), value.getDefault());
                        if (!value.getComment().isEmpty()) toml.setComment(value.getPath(), " " + value.getComment().replace("\n", "\n "));
                        changed = true;
                        value.set(value.getDefault());
                        continue;
                    }
                    Object def = value.getDefault();
                    if (def instanceof Integer && stored instanceof Number n) stored = n.intValue();
                    else if (def instanceof Double && stored instanceof Number n) stored = n.doubleValue();
                    // Only the value's type is checked, falling back to the default; Forge's range
                    // and validity checks and its correction of the file are not applied.
                    value.set(def.getClass().isInstance(stored) ? stored : def);
                }
                if (changed) toml.save();
            }
        } catch (IOException e) {
            throw new IllegalStateException("config " + file + ": " + e.getMessage(), e);
        }
    }

    // ---- resources ----

    /** data/<ns>/<directory>/**.json from every classpath root, keyed <ns>:<path without .json>. */
    public static Map<ResourceLocation, JsonElement> readJson(String directory) {
        Map<ResourceLocation, JsonElement> out = new LinkedHashMap<>();
        try {
            for (URL url : java.util.Collections.list(ModLoader.class.getClassLoader().getResources("data"))) {
                // Jar roots are skipped, so only data in directory classpath roots is found,
                // unlike the game's resource manager.
                if (!"file".equals(url.getProtocol())) continue;
                Path data = Paths.get(url.toURI());
                try (Stream<Path> namespaces = Files.list(data)) {
                    for (Path ns : namespaces.sorted().toList()) {
                        Path dir = ns.resolve(directory);
                        if (!Files.isDirectory(dir)) continue;
                        try (Stream<Path> walk = Files.walk(dir)) {
                            for (Path file : walk.filter(p -> p.toString().endsWith(".json")).sorted().toList()) {
                                String path = dir.relativize(file).toString().replace('\\', '/');
                                path = path.substring(0, path.length() - ".json".length());
                                try (Reader reader = Files.newBufferedReader(file)) {
                                    out.put(ResourceLocation.fromNamespaceAndPath(ns.getFileName().toString(), path), JsonParser.parseReader(reader));
                                }
                            }
                        }
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("reading data/*/" + directory + ": " + e.getMessage(), e);
        }
        return out;
    }

    /** en_us from assets/<modid>/lang when the classpath has it. */
    private static void loadLanguage() throws IOException {
        InputStream in = ModLoader.class.getClassLoader().getResourceAsStream("assets/" + modId + "/lang/en_us.json");
        // Only the mod's en_us file is loaded; other languages and other mods' assets are not.
        if (in == null) return;
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            Map<String, String> lang = new java.util.concurrent.ConcurrentHashMap<>(TranslatableContents.LANGUAGE);
            JsonParser.parseReader(reader).getAsJsonObject().entrySet().forEach(e -> lang.put(e.getKey(), e.getValue().getAsString()));
            TranslatableContents.LANGUAGE = lang;
        }
    }
}
