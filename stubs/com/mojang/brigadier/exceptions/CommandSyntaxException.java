// Stand-in for Brigadier's CommandSyntaxException: only what Crownfall calls.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    private final String input;
    private final int cursor;

    public CommandSyntaxException(String message) { this(message, null, -1); }

    /**
     * getMessage() lacks Brigadier's appended position and input context.
     */
    public CommandSyntaxException(String message, String input, int cursor) {
        super(message);
        this.input = input;
        this.cursor = cursor;
    }

    public int getCursor() { return cursor; }
}
