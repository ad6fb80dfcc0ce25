package com.mivivio.soleaapi.team;

import com.mivivio.soleaapi.Config;
import com.mivivio.soleaapi.data.SoleaSavedData;

/**
 * Réglages serveur liés aux équipes stockés dans les runtime settings de {@link SoleaSavedData}.
 */
public final class TeamSettings {

	public static final String RT_TEAM_HOME_LIMIT = "teamHomeLimit";

	private TeamSettings() {
	}

	/**
	 * Uses the configured default until a runtime value is stored. After that, the stored value
	 * wins even if the config changes.
	 */
	public static int getTeamHomeLimit(SoleaSavedData data) {
	return data.runtimeInt(RT_TEAM_HOME_LIMIT, Config.TEAMS_DEFAULT_HOME_LIMIT.get());
	}

	public static void setTeamHomeLimit(SoleaSavedData data, int value) {
	data.putRuntimeInt(RT_TEAM_HOME_LIMIT, value);
	}
}
