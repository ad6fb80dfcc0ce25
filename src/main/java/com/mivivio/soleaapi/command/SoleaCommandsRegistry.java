/*
 * Passes the dispatcher from NeoForge's RegisterCommandsEvent to the static register method of
 * every command group. Each group adds its own roots to that shared dispatcher, so a command group
 * is only available once a call for it appears here.
 */
package com.mivivio.soleaapi.command;

import net.neoforged.neoforge.event.RegisterCommandsEvent;

public final class SoleaCommandsRegistry {

    private SoleaCommandsRegistry() {
    }

    /**
     * The groups are registered one after another on the same dispatcher, in the order listed.
     */
    public static void register(RegisterCommandsEvent event) {
        SoleaRootCommands.register(event.getDispatcher());
        HomeCommands.register(event.getDispatcher());
        WarpCommands.register(event.getDispatcher());
        TpaCommands.register(event.getDispatcher());
        SpawnBackRtpCommands.register(event.getDispatcher());
        ModerationCommands.register(event.getDispatcher());
        VanishCommands.register(event.getDispatcher());
        WorldShortcutCommands.register(event.getDispatcher());
        StaffCommands.register(event.getDispatcher());
        HeadCommands.register(event.getDispatcher());
        AdminClaimCommands.register(event.getDispatcher());
        TeamCommands.register(event.getDispatcher());
        NpcCommands.register(event.getDispatcher());
        EventsCommands.register(event.getDispatcher());
        TrollCommands.register(event.getDispatcher());
        MoneyCommands.register(event.getDispatcher());
        AhCommands.register(event.getDispatcher());
        ShopCommands.register(event.getDispatcher());
        TradeCommands.register(event.getDispatcher());
        ClearLagCommands.register(event.getDispatcher());
    }
}
