// Stand-in for the host (Minecraft): not the real ItemLore.
package net.minecraft.world.item.component;

import java.util.*;
import net.minecraft.network.chat.Component;

public record ItemLore(List<Component> lines, List<Component> styledLines) {
    public ItemLore {
        lines = List.copyOf(lines);
        styledLines = List.copyOf(styledLines);
    }

    public ItemLore(List<Component> lines) { this(lines, lines); }
}
