// Stand-in for the host (NeoForge): not the real ModConfig.
package net.neoforged.fml.config;

import java.nio.file.Path;
import net.neoforged.fml.ModContainer;

public final class ModConfig {
    private final Type type;
    private final IConfigSpec spec;
    private final ModContainer container;
    private final String fileName;
    private Path fullPath;

    public ModConfig(Type type, IConfigSpec spec, ModContainer container, String fileName) {
        this.type = type;
        this.spec = spec;
        this.container = container;
        this.fileName = fileName;
    }

    public Type getType() { return type; }
    public IConfigSpec getSpec() { return spec; }
    public String getFileName() { return fileName; }
    public Path getFullPath() { return fullPath; }
    public void setFullPath(Path fullPath) { this.fullPath = fullPath; }

    public static enum Type {
        /**
         * Lacks the COMMON type that NeoForge's ModConfig.Type has.
         */
        CLIENT, SERVER;
    }
}
