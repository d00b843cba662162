// Stand-in for Minecraft's GameTestHelper: only what Crownfall calls.
package net.minecraft.gametest.framework;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;

/**
 * What one running test sees: its level, the origin of its area, and its outcome. The runner ticks
 * the test, calls {@link #checkConditions()} each tick and reads {@link #hasSucceeded()}.
 */
public class GameTestHelper {
    private final ServerLevel level;
    private final BlockPos origin;
    private final Supplier<? extends Player> mockPlayers;
    private final List<Runnable> conditions = new ArrayList<>();
    private boolean succeeded;
    private GameTestAssertException lastConditionFailure;

    public GameTestHelper(ServerLevel level, BlockPos origin, Supplier<? extends Player> mockPlayers) {
        this.level = level;
        this.origin = origin;
        this.mockPlayers = mockPlayers;
    }

    public ServerLevel m_177100_() { return level; } // getLevel

    public BlockPos m_177449_(BlockPos relative) { // absolutePos
        return new BlockPos(origin.m_123341_() + relative.m_123341_(), origin.m_123342_() + relative.m_123342_(),
            origin.m_123343_() + relative.m_123343_());
    }

    public Player m_177368_() { return mockPlayers.get(); } // makeMockPlayer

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

    /** The test succeeds on the first tick the condition runs without an assertion failure. */
    public void m_177361_(Runnable condition) { conditions.add(condition); } // succeedWhen

    // --- used by the test runner -------------------------------------------------------------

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
