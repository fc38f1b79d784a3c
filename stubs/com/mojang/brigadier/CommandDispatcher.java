// Stand-in for Brigadier's CommandDispatcher: holds the registered commands and runs typed ones.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

public class CommandDispatcher<S> {

    private final LiteralArgumentBuilder<S> root = new LiteralArgumentBuilder<>("");

    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    public int execute(String input, S source) {
        return root.execute(input.trim().split(" +"), 0, source);
    }
}
