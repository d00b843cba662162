// Stand-in host: the GameTest server (each @GameTest of the mod's holders in its own area, ticked until it passes, fails or times out).
package standin;

import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Optional;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestAssertException;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.gametest.GameTestHolder;
import net.minecraftforge.gametest.PrefixGameTestTemplate;

public final class GameTestRunner {
    /** Blocks between two test areas, more than the tests' entity searches reach; areas go in rows of ROW tests. */
    private static final int SPACING = 32, ROW = 8;

    /** One test's outcome; name is holder.method in lower case, as Minecraft names GameTests. */
    public record Result(String name, boolean passed, String message) {}

    private record Test(String name, Method method, ResourceLocation template, int timeout) {}

    private static final class Running {
        final Test test;
        final GameTestHelper helper;
        int ticks;
        Result result;

        Running(Test test, GameTestHelper helper) { this.test = test; this.helper = helper; }
    }

    private GameTestRunner() {}

    /** Launcher mode `gametest [--preset NAME]`: all tests in a fresh run/gametestworld; exits 1 if any fails. */
    public static void main(String[] args) {
        String preset = null;
        for (int i = 0; i + 1 < args.length; i++) if (args[i].equals("--preset")) preset = args[i + 1];
        List<Result> results = run(ModLoader.runDir().resolve("gametestworld"), preset, Dist.DEDICATED_SERVER, name -> true, System.out);
        System.out.flush();
        if (results.stream().anyMatch(r -> !r.passed())) System.exit(1);
    }

    /**
     * Starts a server on a fresh world in worldDir and runs the selected tests (by name), one batch per holder
     * (the tests of a batch side by side, batches one after another). Prints a line per test and the totals.
     */
    public static List<Result> run(Path worldDir, String preset, Dist dist, Predicate<String> selected, PrintStream out) {
        delete(worldDir);
        HostServer server = HostServer.start(worldDir, dist, preset);
        ServerLevel level = server.m_129783_();
        List<Result> results = new ArrayList<>();
        int index = 0, rowZ = 0, rowDepth = 0, x = 0;
        for (List<Test> batch : batches(selected)) {
            List<Running> running = new ArrayList<>();
            for (Test test : batch) {
                Optional<StructureTemplate> template = level.m_215082_().m_230407_(test.template());
                BlockPos size = template.map(StructureTemplate::m_163801_).orElse(BlockPos.f_121853_);
                if (index++ % ROW == 0) { rowZ += rowDepth; rowDepth = 0; x = 0; }
                BlockPos origin = new BlockPos(x, HostServer.GROUND_Y - 1, rowZ);
                x += size.m_123341_() + SPACING;
                rowDepth = Math.max(rowDepth, size.m_123343_() + SPACING);
                Running r = new Running(test, new GameTestHelper(level, origin));
                // As the game's test framework does, the test area's chunks are kept loaded.
                for (int cx = origin.m_123341_() >> 4; cx <= (origin.m_123341_() + size.m_123341_()) >> 4; cx++)
                    for (int cz = origin.m_123343_() >> 4; cz <= (origin.m_123343_() + size.m_123343_()) >> 4; cz++) level.m_8602_(cx, cz, true);
                running.add(r);
                if (template.isEmpty()) { r.result = fail(test, "Missing test structure: " + test.template()); continue; }
                // Only the template's blocks are placed here, one block above the origin. The
                // game's own test framework also sets a structure block at each test area, and
                // this stub never does.
                template.get().m_230328_(level, origin.m_7494_(), origin.m_7494_(), new StructurePlaceSettings(), level.m_213780_(), 2);
                try {
                    test.method().invoke(null, r.helper);
                    if (r.helper.hasSucceeded()) r.result = new Result(test.name(), true, "");
                } catch (InvocationTargetException e) {
                    r.result = fail(test, e.getCause());
                } catch (IllegalAccessException e) {
                    r.result = fail(test, e);
                }
            }
            while (running.stream().anyMatch(r -> r.result == null)) {
                server.tick();
                for (Running r : running) {
                    if (r.result != null) continue;
                    r.ticks++;
                    try {
                        r.helper.checkConditions();
                    } catch (RuntimeException | LinkageError e) {
                        r.result = fail(r.test, e);
                        continue;
                    }
                    if (r.helper.hasSucceeded()) r.result = new Result(r.test.name(), true, "");
                    else if (r.ticks >= r.test.timeout()) r.result = fail(r.test, r.helper.lastConditionFailure() != null
                        ? r.helper.lastConditionFailure().getMessage() : "Didn't succeed or fail within " + r.test.timeout() + " ticks");
                }
            }
            for (Running r : running) {
                results.add(r.result);
                out.println((r.result.passed() ? "PASS " : "FAIL ") + r.result.name() + (r.result.passed() ? "" : ": " + r.result.message()));
            }
        }
        long passed = results.stream().filter(Result::passed).count();
        out.println(passed + " passed, " + (results.size() - passed) + " failed");
        return results;
    }

    /** The @GameTest methods of each holder, sorted by name; a template without ':' is in the holder's namespace. */
    private static List<List<Test>> batches(Predicate<String> selected) {
        List<List<Test>> batches = new ArrayList<>();
        for (Class<?> holder : ModLoader.gameTestHolders()) {
            String batch = holder.getSimpleName().toLowerCase();
            List<Test> tests = new ArrayList<>();
            for (Method m : holder.getDeclaredMethods()) {
                GameTest gt = m.getAnnotation(GameTest.class);
                if (gt == null || !Modifier.isStatic(m.getModifiers())) continue;
                String name = batch + "." + m.getName().toLowerCase();
                if (!selected.test(name)) continue;
                PrefixGameTestTemplate prefix = m.isAnnotationPresent(PrefixGameTestTemplate.class)
                    ? m.getAnnotation(PrefixGameTestTemplate.class) : holder.getAnnotation(PrefixGameTestTemplate.class);
                String template = gt.m_177046_().isEmpty() ? m.getName().toLowerCase() : gt.m_177046_();
                if (prefix == null || prefix.value()) template = batch + "." + template;
                ResourceLocation id = template.contains(":") ? ResourceLocation.parse(template)
                    : ResourceLocation.fromNamespaceAndPath(holder.getAnnotation(GameTestHolder.class).value(), template);
                m.setAccessible(true);
                // Only the annotation's template and timeout are read here. The game's framework
                // also honours its batch, setupTicks, rotationSteps, required and attempts
                // settings. This stub ignores all of those and groups tests by holder instead.
                tests.add(new Test(name, m, id, gt.m_177042_()));
            }
            tests.sort(Comparator.comparing(Test::name));
            if (!tests.isEmpty()) batches.add(tests);
        }
        return batches;
    }

    private static Result fail(Test test, String message) { return new Result(test.name(), false, message); }

    /** An assertion's message; for anything else the exception and where it was thrown. */
    private static Result fail(Test test, Throwable e) {
        if (e instanceof GameTestAssertException) return fail(test, e.getMessage());
        StackTraceElement[] at = e.getStackTrace();
        return fail(test, e + (at.length > 0 ? " at " + at[0] : ""));
    }

    private static void delete(Path dir) {
        if (!Files.exists(dir)) return;
        try (Stream<Path> walk = Files.walk(dir)) {
            for (Path p : walk.sorted(Comparator.reverseOrder()).toList()) Files.delete(p);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
