// Stand-in for the host (Minecraft): not the real GameProfileCache. Known profiles, kept in usercache.json
// (a JSON array of {"name", "uuid", "expiresOn"}) like a vanilla server; no online lookups.
package net.minecraft.server.players;

import com.google.gson.*;
import com.mojang.authlib.GameProfile;
import com.mojang.logging.LogUtils;
import java.io.IOException;
import java.nio.file.*;
import java.text.SimpleDateFormat;
import java.util.*;

public class GameProfileCache {
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss Z";
    private final Path file;
    private final Map<String, Entry> byName = new LinkedHashMap<>();
    private final Map<UUID, Entry> byId = new HashMap<>();

    private record Entry(GameProfile profile, Date expiresOn) {}

    public GameProfileCache(Path file) {
        this.file = file;
        load();
    }

    public Optional<GameProfile> get(String name) {
        // Expiry is never checked here; the real cache drops an entry whose expiresOn has passed
        // and looks the name up again.
        Entry e = byName.get(name.toLowerCase(Locale.ROOT));
        return e == null ? Optional.empty() : Optional.of(e.profile());
    }

    public Optional<GameProfile> get(UUID id) {
        Entry e = byId.get(id);
        return e == null ? Optional.empty() : Optional.of(e.profile());
    }

    /** Remembers the profile for a month (a newer entry for the same id or name replaces the old one), then saves. */
    public void add(GameProfile profile) {
        Calendar expiry = Calendar.getInstance();
        expiry.add(Calendar.MONTH, 1);
        put(new Entry(profile, expiry.getTime()));
        save();
    }

    private void put(Entry entry) {
        Entry old = byId.remove(entry.profile().getId());
        if (old != null) byName.remove(old.profile().getName().toLowerCase(Locale.ROOT));
        byName.put(entry.profile().getName().toLowerCase(Locale.ROOT), entry);
        byId.put(entry.profile().getId(), entry);
    }

    private void load() {
        if (!Files.isRegularFile(file)) return;
        try {
            SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.ROOT);
            for (JsonElement element : JsonParser.parseString(Files.readString(file)).getAsJsonArray()) {
                JsonObject o = element.getAsJsonObject();
                if (!o.has("name") || !o.has("uuid") || !o.has("expiresOn")) continue;
                // A date that fails to parse ends the whole load, keeping only the entries read
                // before it; the real cache skips just that entry.
                Date expires = format.parse(o.get("expiresOn").getAsString());
                put(new Entry(new GameProfile(UUID.fromString(o.get("uuid").getAsString()), o.get("name").getAsString()), expires));
            }
        } catch (Exception e) {
            LogUtils.getLogger().warn("Could not read {}: {}", file, e.toString());
        }
    }

    public void save() {
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.ROOT);
        JsonArray array = new JsonArray();
        // Every entry is written, in the order it was put; the real cache writes at most 1000, the
        // most recently used first.
        for (Entry e : byName.values()) {
            JsonObject o = new JsonObject();
            o.addProperty("name", e.profile().getName());
            o.addProperty("uuid", e.profile().getId().toString());
            o.addProperty("expiresOn", format.format(e.expiresOn()));
            array.add(o);
        }
        try {
            Files.createDirectories(file.toAbsolutePath().getParent());
            Files.writeString(file, new Gson().toJson(array));
        } catch (IOException e) {
            LogUtils.getLogger().warn("Could not write {}: {}", file, e.toString());
        }
    }
}
