// Stand-in for the host (Minecraft): not the real PackRepository. The vanilla pack and the mods' resources.
package net.minecraft.server.packs.repository;

import java.util.*;

public class PackRepository {
    public PackRepository() {}

    public Collection<String> getSelectedIds() { return List.of("vanilla", "mod_resources"); }
}
