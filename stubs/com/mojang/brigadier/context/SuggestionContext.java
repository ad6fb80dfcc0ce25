// Stand-in for the host (Brigadier): not the real SuggestionContext.
package com.mojang.brigadier.context;

import com.mojang.brigadier.tree.CommandNode;

/** The node whose children complete the input at a cursor, and where their text starts. */
public record SuggestionContext<S>(CommandNode<S> parent, int startPos) {}
