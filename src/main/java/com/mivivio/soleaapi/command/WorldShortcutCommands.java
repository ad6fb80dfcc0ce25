/*
 * Registers four admin-only commands: two set the time of day in the caller's current level, and
 * two move the caller into the end or the nether. Each handler needs a player as the source.
 * dimensionShortcut first scales the player's horizontal position to overworld scale and then to
 * the target dimension's scale. It then picks a y on solid ground and reports the rounded
 * destination. Success messages and failures both go through PrefixUtil, so they carry the
 * configured prefix.
 */
package com.mivivio.soleaapi.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mivivio.soleaapi.command.util.PermissionUtil;
import com.mivivio.soleaapi.command.util.PrefixUtil;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;

public final class WorldShortcutCommands {
    /**
     * These are absolute values handed to setDayTime, not offsets added to the current time.
     */
    private static final long TIME_DAY = 1000L;
    private static final long TIME_NIGHT = 13000L;

    private WorldShortcutCommands() {
    }

    /**
     * The requires gate hides these nodes from non-admins, so Brigadier refuses them before a
     * handler runs. None of the four commands takes an argument.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("day")
                .requires(PermissionUtil::isAdmin)
                .executes(ctx -> setTime(ctx.getSource(), TIME_DAY, "solea.world.day")));

        dispatcher.register(Commands.literal("night")
                .requires(PermissionUtil::isAdmin)
                .executes(ctx -> setTime(ctx.getSource(), TIME_NIGHT, "solea.world.night")));

        dispatcher.register(Commands.literal("end")
                .requires(PermissionUtil::isAdmin)
                .executes(ctx -> dimensionShortcut(ctx.getSource(), Level.END, "solea.world.tp_end")));

        dispatcher.register(Commands.literal("nether")
                .requires(PermissionUtil::isAdmin)
                .executes(ctx -> dimensionShortcut(ctx.getSource(), Level.NETHER, "solea.world.tp_nether")));
    }

    /**
     * Only the level the calling player stands in is changed. Its path, such as "overworld",
     * becomes the message argument. A non-player source such as the console makes
     * getPlayerOrException throw.
     */
    private static int setTime(CommandSourceStack src, long ticks, String messageKey) throws CommandSyntaxException {
        var player = src.getPlayerOrException();
        var level = player.serverLevel();
        level.setDayTime(ticks);
        return PrefixUtil.ok(src, messageKey, level.dimension().location().getPath());
    }

    private static int dimensionShortcut(CommandSourceStack src, ResourceKey<Level> targetDim, String messageKey)
            throws CommandSyntaxException {
        var player = src.getPlayerOrException();
        // getLevel yields null when the server has no level for this key, and the command then
        // fails instead of teleporting.
        var targetLevel = src.getServer().getLevel(targetDim);
        if (targetLevel == null) {
            throw PrefixUtil.commandError(src, "solea.world.dimension_missing");
        }

        // Going through overworld scale makes any source and target pair work. Nether x=100 to the
        // end gives 800, overworld x=800 to the nether gives 100, and nether to nether gives
        // 100*8/8=100.
        double[] overworld = toOverworldCoords(player.serverLevel().dimension(), player.getX(), player.getZ());
        double[] destination = fromOverworldCoords(targetDim, overworld[0], overworld[1]);

        double x = destination[0];
        double z = destination[1];
        // Only x and z are rescaled. The current y is the starting point for the height checks
        // below.
        double y = player.getY();

        BlockPos ground = BlockPos.containing(x, y, z);
        // One above the column's top motion-blocking non-leaf block. Outside the nether, the current
        // y is only ever raised to this, never lowered.
        int safeY = targetLevel.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, ground).getY() + 1;
        // The nether's top block is its bedrock roof, so there the lowest floor below it is taken.
        if (targetDim == Level.NETHER) {
            y = safeY = SpawnBackRtpCommands.rtpSurfaceY(targetLevel, ground.getX(), ground.getZ());
        }
        // A column with no ground (the end's void, a nether lava sea) would drop the player out of
        // the world.
        if (safeY <= targetLevel.getMinBuildHeight() + 1) {
            throw PrefixUtil.commandError(src, "solea.world.no_ground");
        }
        // Example in the end: if the top block is at 65, safeY is 66. A player arriving at y=70
        // stays at 70, while one at y=40 is lifted to 66.
        y = Math.max(y, safeY);
        // The player stays one block above the bottom and two below the top of the build range, so
        // a two-block-tall body fits.
        y = Math.clamp(y, targetLevel.getMinBuildHeight() + 1, targetLevel.getMaxBuildHeight() - 2);

        // Yaw and pitch are kept, so the player faces the same way after the jump.
        player.teleportTo(targetLevel, x, y, z, player.getYRot(), player.getXRot());
        return PrefixUtil.ok(src, messageKey, formatCoords(x, y, z));
    }

    /**
     * Converts horizontal coordinates in the given dimension to overworld scale (nether is 1:8).
     */
    private static double[] toOverworldCoords(ResourceKey<Level> from, double x, double z) {
        // Every dimension except the nether, including the end, counts as overworld scale.
        if (from == Level.NETHER) {
            return new double[]{x * 8.0, z * 8.0};
        }
        return new double[]{x, z};
    }

    /**
     * This reverses toOverworldCoords: only the nether divides by 8.
     */
    private static double[] fromOverworldCoords(ResourceKey<Level> to, double overworldX, double overworldZ) {
        if (to == Level.NETHER) {
            return new double[]{overworldX / 8.0, overworldZ / 8.0};
        }
        return new double[]{overworldX, overworldZ};
    }

    private static String formatCoords(double x, double y, double z) {
        // Each value is rounded half up to a whole number, so 12.5 shows as 13.
        return String.format("%.0f %.0f %.0f", x, y, z);
    }
}
