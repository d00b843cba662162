// Stand-in for Brigadier's CommandDispatcher: only what Crownfall calls.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Holds the command tree; parses a command line against it and runs the matched command. */
public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    /** Parses and runs a command line (without the leading slash); returns the command's result. */
    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new LinkedHashMap<>();
        List<CommandSyntaxException> errors = new ArrayList<>();
        CommandNode<S> target = parse(root, reader, source, arguments, errors);
        if (target == null || target.getCommand() == null) {
            if (target == null && !errors.isEmpty()) throw errors.get(0);
            throw new CommandSyntaxException("Unknown or incomplete command", input, reader.getCursor());
        }
        // Runs the reached node's command at once; Brigadier also follows redirect and fork nodes,
        // which this stub never does.
        return target.getCommand().run(new CommandContext<>(source, input, arguments));
    }

    /**
     * Finds the deepest node reached by consuming the whole input from node's children, trying
     * literal children before argument children as Brigadier does. Returns null if none fits.
     */
    private CommandNode<S> parse(CommandNode<S> node, StringReader reader, S source, Map<String, Object> arguments,
                                 List<CommandSyntaxException> errors) {
        if (!reader.canRead()) return node;
        int start = reader.getCursor();
        if (node != root) {
            if (reader.peek() != ' ') {
                errors.add(new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data",
                    reader.getString(), start));
                return null;
            }
            reader.skip();
        }
        int afterSpace = reader.getCursor();
        List<CommandNode<S>> candidates = new ArrayList<>();
        for (CommandNode<S> child : node.getChildren()) {
            if (child instanceof LiteralCommandNode<S> && child.canUse(source)) candidates.add(child);
        }
        boolean literalMatched = false;
        for (CommandNode<S> child : candidates) {
            reader.setCursor(afterSpace);
            try {
                child.parse(reader);
                literalMatched = true;
                Map<String, Object> sub = new LinkedHashMap<>(arguments);
                CommandNode<S> found = parse(child, reader, source, sub, errors);
                if (found != null) {
                    arguments.clear();
                    arguments.putAll(sub);
                    return found;
                }
            } catch (CommandSyntaxException e) {
                // not this literal
            }
        }
        if (!literalMatched) {
            for (CommandNode<S> child : node.getChildren()) {
                if (child instanceof LiteralCommandNode<S> || !child.canUse(source)) continue;
                reader.setCursor(afterSpace);
                try {
                    Object value = child.parse(reader);
                    Map<String, Object> sub = new LinkedHashMap<>(arguments);
                    sub.put(child.getName(), value);
                    CommandNode<S> found = parse(child, reader, source, sub, errors);
                    if (found != null) {
                        arguments.clear();
                        arguments.putAll(sub);
                        return found;
                    }
                } catch (CommandSyntaxException e) {
                    errors.add(e);
                }
            }
        }
        reader.setCursor(start);
        return null;
    }
}
