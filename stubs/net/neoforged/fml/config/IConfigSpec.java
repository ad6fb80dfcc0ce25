// Stand-in for the host (NeoForge): not the real IConfigSpec.
package net.neoforged.fml.config;

public interface IConfigSpec {
}
