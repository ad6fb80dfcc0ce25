/*
 * Keeps all of the mod's config files in one folder under the config directory: file() builds the
 * relative path for a file name, and migrateLegacyConfigs moves the listed files from the config
 * root into that folder.
 */
package com.mivivio.soleaapi.config;

import com.mivivio.soleaapi.SoleaApi;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;

import net.neoforged.fml.loading.FMLPaths;

public final class SoleaConfigPaths {

    /** Folder under {@code config/} for all Solea API config files. */
    public static final String FOLDER = "SOLEA API";

    /**
     * Only these names are migrated, so a new config file must be listed here to be moved.
     */
    private static final List<String> CONFIG_FILES = List.of(
            "soleaapi-client.toml",
            "soleaapi-homes.toml",
            "soleaapi-warps.toml",
            "soleaapi-tpa.toml",
            "soleaapi-spawn-rtp.toml",
            "soleaapi-combat.toml",
            "soleaapi-teams.toml",
            "soleaapi-teamclaim.toml",
            "soleaapi-npc.toml",
            "soleaapi-events.toml",
            "soleaapi-tablist.toml",
            "soleaapi-money.toml",
            "soleaapi-ah.toml",
            "soleaapi-server.toml"
    );

    private SoleaConfigPaths() {
    }

    /**
     * Joins with a forward slash, e.g. file("soleaapi-ah.toml") gives "SOLEA
     * API/soleaapi-ah.toml".
     */
    public static String file(String baseName) {
        return FOLDER + "/" + baseName;
    }

    /**
     * Moves flat {@code config/soleaapi-*.toml} files into {@code config/SOLEA API/}.
     */
    public static void migrateLegacyConfigs() {
        Path configDir = FMLPaths.CONFIGDIR.get();
        Path targetDir = configDir.resolve(FOLDER);
        try {
            Files.createDirectories(targetDir);
            for (String name : CONFIG_FILES) {
                Path legacy = configDir.resolve(name);
                Path modern = targetDir.resolve(name);
                // Skips names absent at the root and never touches a file already in the folder,
                // so the folder copy wins over the root one.
                if (!Files.isRegularFile(legacy) || Files.isRegularFile(modern)) {
                    continue;
                }
                Files.move(legacy, modern, StandardCopyOption.REPLACE_EXISTING);
                SoleaApi.LOGGER.info("Migrated config {} -> {}/{}", name, FOLDER, name);
            }
        } catch (IOException e) {
            // The try wraps the whole loop, so one failed move stops the remaining files and only
            // a warning is logged.
            SoleaApi.LOGGER.warn("Could not migrate Solea config files into '{}': {}", FOLDER, e.getMessage());
        }
    }
}
