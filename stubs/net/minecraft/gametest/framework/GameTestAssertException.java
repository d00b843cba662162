// Stand-in for Minecraft's GameTestAssertException: only what Crownfall calls.
package net.minecraft.gametest.framework;

public class GameTestAssertException extends RuntimeException {
    public GameTestAssertException(String message) { super(message); }
}
