/*
 * Maps each team rank to what it may do: only OWNER may disband or transfer, OWNER and MANAGER may
 * manage and claim, and every rank but VISITOR may enter team claims and use or set the team home.
 */
package com.mivivio.soleaapi.team;

public final class TeamPermissions {
	private TeamPermissions() {}

	public static boolean canDisband(TeamRank rank)      { return rank == TeamRank.OWNER; }
	public static boolean canManage(TeamRank rank)       { return rank == TeamRank.OWNER || rank == TeamRank.MANAGER; }
	public static boolean canTransfer(TeamRank rank)     { return rank == TeamRank.OWNER; }
	public static boolean canClaim(TeamRank rank)          { return rank == TeamRank.OWNER || rank == TeamRank.MANAGER; }
	public static boolean canAccessTeamClaim(TeamRank rank) { return rank != TeamRank.VISITOR; }

	public static boolean canUseTeamHome(TeamRank rank)    { return rank != TeamRank.VISITOR; }
	public static boolean canSetTeamHome(TeamRank rank)   { return rank != TeamRank.VISITOR; }
}
