// Stand-in for Brigadier's CommandNode: only what Crownfall calls.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

public abstract class CommandNode<S> {
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
    private final Command<S> command;
    private final Predicate<S> requirement;

    protected CommandNode(Command<S> command, Predicate<S> requirement) {
        this.command = command;
        this.requirement = requirement;
    }

    public abstract String getName();

    public Command<S> getCommand() { return command; }
    public Predicate<S> getRequirement() { return requirement; }
    public Collection<CommandNode<S>> getChildren() { return children.values(); }
    public boolean canUse(S source) { return requirement.test(source); }

    /** Adds a child; a child with the same name is merged (its command and children carried over). */
    public void addChild(CommandNode<S> node) {
        CommandNode<S> existing = children.get(node.getName());
        if (existing == null) {
            children.put(node.getName(), node);
        } else {
            // Brigadier always keeps the existing node and takes only a non-null command from the
            // new one. Here the new node, requirement included, may replace the existing node.
            CommandNode<S> merged = node.getCommand() != null || existing.getCommand() == null ? node : existing;
            if (merged != existing) {
                for (CommandNode<S> child : existing.getChildren()) merged.addChild(child);
                children.put(node.getName(), merged);
            } else {
                for (CommandNode<S> child : node.getChildren()) existing.addChild(child);
            }
        }
    }

    /**
     * Reads this node's token at the reader's cursor; returns the parsed argument value (the literal
     * text for literals) or throws when the token does not fit.
     */
    public abstract Object parse(StringReader reader) throws CommandSyntaxException;
}
