// Stand-in for the host (the game's language files): English text of translation keys.
package standin;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Translation keys resolve against ten built-in vanilla strings plus every en_us.json found under
 * class-path assets folders, loaded once on first use. Unlike the game, any other vanilla key
 * comes back as the key itself.
 */
public final class Lang {
    private static final Pattern LANG_FILE = Pattern.compile("assets/[^/]+/lang/en_us\\.json");
    // The few vanilla strings the host itself sends (the game's own en_us.json is not available).
    private static final Map<String, String> VANILLA = Map.of(
            "multiplayer.player.joined", "%s joined the game",
            "multiplayer.player.left", "%s left the game",
            "commands.gamerule.set", "Gamerule %s is now set to: %s",
            "commands.gamerule.query", "Gamerule %s is currently set to: %s",
            "commands.message.display.incoming", "%s whispers to you: %s",
            "commands.message.display.outgoing", "You whisper to %s: %s",
            "argument.entity.notfound.player", "No player was found",
            "block.minecraft.set_spawn", "Respawn point set",
            "command.context.here", "<--[HERE]",
            "command.failed", "An unexpected error occurred trying to execute that command");
    private static volatile Map<String, String> strings;

    private Lang() {}

    /** The English text of a key, the key itself when no language file has it. */
    public static String translate(String key) {
        return load().getOrDefault(key, key);
    }

    private static Map<String, String> load() {
        Map<String, String> s = strings;
        if (s != null) return s;
        synchronized (Lang.class) {
            if (strings == null) {
                Map<String, String> all = new HashMap<>(VANILLA);
                try {
                    ClassLoader cl = Lang.class.getClassLoader();
                    Enumeration<URL> roots = cl.getResources("assets");
                    while (roots.hasMoreElements()) readRoot(roots.nextElement(), all);
                } catch (Exception e) {
                    System.err.println("[standin.Lang] could not list language files: " + e);
                }
                strings = all;
            }
            return strings;
        }
    }

    /** Reads every assets/NAMESPACE/lang/en_us.json under one class-path "assets" folder (a directory or a jar). */
    private static void readRoot(URL root, Map<String, String> into) throws Exception {
        if (root.getProtocol().equals("file")) {
            Path assets = Paths.get(root.toURI());
            try (Stream<Path> namespaces = Files.list(assets)) {
                for (Path ns : namespaces.toList()) {
                    Path file = ns.resolve("lang").resolve("en_us.json");
                    if (Files.isRegularFile(file)) {
                        try (InputStream in = Files.newInputStream(file)) { read(in, into); }
                    }
                }
            }
        } else if (root.getProtocol().equals("jar")) {
            JarURLConnection connection = (JarURLConnection) root.openConnection();
            connection.setUseCaches(false);
            try (JarFile jar = connection.getJarFile()) {
                for (JarEntry entry : jar.stream().toList()) {
                    if (LANG_FILE.matcher(entry.getName()).matches()) {
                        try (InputStream in = jar.getInputStream(entry)) { read(in, into); }
                    }
                }
            }
        }
    }

    private static void read(InputStream in, Map<String, String> into) throws Exception {
        Map<String, String> map = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                new TypeToken<Map<String, String>>() {}.getType());
        if (map != null) into.putAll(map);
    }
}
