// Stand-in for Minecraft's GameTestHelper: only what Crownfall calls.
package net.minecraft.gametest.framework;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;

/** What one running test sees: its level, the origin of its area, and its outcome (read by standin.GameTestRunner). */
public class GameTestHelper {
    private final ServerLevel level;
    private final BlockPos origin;
    private final List<Runnable> conditions = new ArrayList<>();
    private boolean succeeded;
    private GameTestAssertException lastConditionFailure;

    /** origin: the corner below the template, as the test's structure block sits; the template starts one above. */
    public GameTestHelper(ServerLevel level, BlockPos origin) {
        this.level = level;
        this.origin = origin;
    }

    public ServerLevel m_177100_() { return level; } // getLevel

    public BlockPos m_177449_(BlockPos relative) { // absolutePos
        // The offset is never rotated here, unlike Minecraft, which also turns it about the
        // structure block by the test's rotation.
        return origin.m_7918_(relative.m_123341_(), relative.m_123342_(), relative.m_123343_());
    }

    /** A player that is in no level's entity list, with its own random UUID. */
    public Player m_177368_() { // makeMockPlayer
        Player player = new Player(level, BlockPos.f_121853_, 0.0F, "test-mock-player") {};
        player.m_20084_(UUID.randomUUID());
        return player;
    }

    public void m_246336_(boolean condition, String message) { // assertTrue
        if (!condition) throw new GameTestAssertException(message);
    }

    public void m_277053_(boolean condition, String message) { // assertFalse
        if (condition) throw new GameTestAssertException(message);
    }

    public void m_177284_(String message) { // fail
        throw new GameTestAssertException(message);
    }

    public void m_177412_() { succeeded = true; } // succeed

    /** The test succeeds on the first tick a condition runs without an assertion failure. */
    public void m_177361_(Runnable condition) { conditions.add(condition); } // succeedWhen

    // ---- read by the runner ----

    /** Runs the succeedWhen conditions once; an assertion failure waits for the next tick, other exceptions propagate. */
    public void checkConditions() {
        for (Runnable condition : conditions) {
            try {
                condition.run();
                succeeded = true;
                return;
            } catch (GameTestAssertException e) {
                lastConditionFailure = e;
            }
        }
    }

    public boolean hasSucceeded() { return succeeded; }

    /** The last assertion failure of a succeedWhen condition, reported when the test times out. */
    public GameTestAssertException lastConditionFailure() { return lastConditionFailure; }
}
