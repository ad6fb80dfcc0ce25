// Stand-in for the host (Minecraft): not the real LevelResource. A path inside the world folder.
package net.minecraft.world.level.storage;

public class LevelResource {
    public static final LevelResource PLAYER_DATA_DIR = new LevelResource("playerdata");
    public static final LevelResource LEVEL_DATA_FILE = new LevelResource("level.dat");

    private final String id;

    private LevelResource(String id) { this.id = id; }

    public String getId() { return id; }
    public String toString() { return "/" + id; }
}
