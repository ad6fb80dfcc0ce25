package com.mivivio.soleaapi.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mivivio.soleaapi.api.ActiveWorldEvent;
import com.mivivio.soleaapi.api.SoleaApiFacade;
import com.mivivio.soleaapi.command.util.PrefixUtil;

import java.util.Optional;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

/**
 * /events shows the current world event and the time left in its phase. Admins manage events in
 * the menus under /solea edit events.
 */
public final class EventsCommands {

    private EventsCommands() {}

    /**
     * Open to everyone, console included.
     */
    public static void register(CommandDispatcher<CommandSourceStack> d) {
        d.register(Commands.literal("events")
                .executes(ctx -> info(ctx.getSource())));
    }

    private static int info(CommandSourceStack src) {
        Optional<ActiveWorldEvent> event = SoleaApiFacade.getActiveWorldEvent(src.getServer());
        if (event.isEmpty()) {
            return PrefixUtil.ok(src, "solea.events.none");
        }
        ActiveWorldEvent e = event.get();
        Component name = Component.translatable(e.type().langNameKey());
        // While preparing, the seconds count down to the start instead of the end.
        if (e.preparing()) {
            return PrefixUtil.ok(src, "solea.events.upcoming", name, e.remainingSeconds());
        }
        return PrefixUtil.ok(src, "solea.events.active", name, e.remainingSeconds());
    }
}
