// Stand-in for the host (NeoForge): not the real FMLPaths.
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    GAMEDIR(""),
    CONFIGDIR("config");

    private static Path gameDir = Path.of("run");
    private final String relative;

    FMLPaths(String relative) { this.relative = relative; }

    /** Sets the run folder (the start calls it before the mod is constructed). */
    public static void loadAbsolutePaths(Path rootPath) { gameDir = rootPath.toAbsolutePath().normalize(); }

    public Path get() { return relative.isEmpty() ? gameDir : gameDir.resolve(relative); }
}
