// Stand-in for the host (Brigadier): not the real ParsedArgument.
package com.mojang.brigadier.context;

public record ParsedArgument<S, T>(StringRange range, T result) {
    public T getResult() { return result; }
}
