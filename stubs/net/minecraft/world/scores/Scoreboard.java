// Stand-in for the host (Minecraft): not the real Scoreboard. Teams only.
package net.minecraft.world.scores;

import java.util.*;

public class Scoreboard {
    /**
     * Teams are kept in creation order, so getPlayerTeams lists them that way, unlike vanilla,
     * which holds them in a hash map with no set order.
     */
    private final Map<String, PlayerTeam> teams = new LinkedHashMap<>();
    private final Map<String, PlayerTeam> teamsByPlayer = new HashMap<>();

    public Scoreboard() {}

    public PlayerTeam getPlayerTeam(String name) { return teams.get(name); }
    public Collection<PlayerTeam> getPlayerTeams() { return teams.values(); }

    public PlayerTeam addPlayerTeam(String name) {
        if (teams.containsKey(name)) throw new IllegalArgumentException("A team with the name '" + name + "' already exists!");
        PlayerTeam team = new PlayerTeam(this, name);
        teams.put(name, team);
        return team;
    }

    public void removePlayerTeam(PlayerTeam team) {
        teams.remove(team.getName());
        for (String player : team.getPlayers()) teamsByPlayer.remove(player);
        team.getPlayers().clear();
    }

    /** Leaves the old team first. */
    public boolean addPlayerToTeam(String player, PlayerTeam team) {
        PlayerTeam old = getPlayersTeam(player);
        if (old != null) removePlayerFromTeam(player, old);
        teamsByPlayer.put(player, team);
        return team.getPlayers().add(player);
    }

    public void removePlayerFromTeam(String player, PlayerTeam team) {
        if (getPlayersTeam(player) != team) {
            throw new IllegalStateException("Player is either on another team or not on any team. Cannot remove from team '" + team.getName() + "'.");
        }
        teamsByPlayer.remove(player);
        team.getPlayers().remove(player);
    }

    public PlayerTeam getPlayersTeam(String player) { return teamsByPlayer.get(player); }
}
