// Stand-in for the host (Minecraft): not the real PlayerTeam.
package net.minecraft.world.scores;

import java.util.*;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public class PlayerTeam {
    private final String name;
    private final Set<String> players = new LinkedHashSet<>();
    private Component displayName;
    private Component playerPrefix = Component.empty();
    private ChatFormatting color = ChatFormatting.RESET;

    /**
     * The scoreboard argument is dropped, so setPlayerPrefix and setColor do not notify it as the
     * real class does.
     */
    public PlayerTeam(Scoreboard scoreboard, String name) {
        this.name = name;
        this.displayName = Component.literal(name);
    }

    public String getName() { return name; }
    /** The member names (scoreboard names). */
    public Collection<String> getPlayers() { return players; }
    public Component getDisplayName() { return displayName; }
    public void setPlayerPrefix(Component prefix) { playerPrefix = prefix == null ? Component.empty() : prefix; }
    public void setColor(ChatFormatting color) { this.color = color; }
    public ChatFormatting getColor() { return color; }
    public Component getPlayerPrefix() { return playerPrefix; }
    /** Prefix, the name in the team colour, suffix (the stand-in has no suffix). */
    public MutableComponent getFormattedName(Component name) {
        MutableComponent shown = Component.empty().append(playerPrefix).append(name);
        return color != ChatFormatting.RESET ? shown.withStyle(color) : shown;
    }
}
