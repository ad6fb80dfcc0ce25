// Stand-in for the host (NeoForge): not the real ModContainer.
package net.neoforged.fml;

import java.util.*;
import net.neoforged.fml.config.IConfigSpec;
import net.neoforged.fml.config.ModConfig;

public abstract class ModContainer {
    private final List<ModConfig> configs = new ArrayList<>();

    protected ModContainer() {}

    public void registerConfig(ModConfig.Type type, IConfigSpec spec, String fileName) {
        configs.add(new ModConfig(type, spec, this, fileName));
    }

    /** Stand-in: the configs registered so far, in order (read by the start). */
    public List<ModConfig> getConfigs() { return Collections.unmodifiableList(configs); }
}
