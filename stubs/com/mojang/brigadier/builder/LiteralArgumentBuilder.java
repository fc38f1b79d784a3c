// Stand-in for Brigadier's LiteralArgumentBuilder: one word of a command, its sub-commands, requirement and action.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.context.CommandContext;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.ToIntFunction;

public class LiteralArgumentBuilder<S> {

    private final String literal;
    private final Map<String, LiteralArgumentBuilder<S>> children = new HashMap<>();
    private Predicate<S> requirement = source -> true;
    private ToIntFunction<CommandContext<S>> command;

    public LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    public LiteralArgumentBuilder<S> then(LiteralArgumentBuilder<S> child) {
        children.put(child.literal, child);
        return this;
    }

    public LiteralArgumentBuilder<S> requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return this;
    }

    public LiteralArgumentBuilder<S> executes(ToIntFunction<CommandContext<S>> command) {
        this.command = command;
        return this;
    }

    public int execute(String[] words, int i, S source) {
        if (i == words.length && command != null) {
            return command.applyAsInt(new CommandContext<>(source));
        }
        LiteralArgumentBuilder<S> child = i < words.length ? children.get(words[i]) : null;
        if (child == null || !child.requirement.test(source)) {
            // Unknown or refused words throw IllegalArgumentException here, where Brigadier's
            // dispatcher throws CommandSyntaxException.
            throw new IllegalArgumentException("Unknown or incomplete command: " + String.join(" ", words));
        }
        return child.execute(words, i + 1, source);
    }
}
