/*
 * Holds an in-memory map of English strings, read by load from the mod's en_us.json resource, and
 * renders keys from it for clients without the mod. translate looks up a template, formats it with
 * the arguments and turns the result into a component through LegacyColorText. Until load succeeds
 * the map is empty and each key is rendered as itself.
 */
package com.mivivio.soleaapi.lang;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mojang.logging.LogUtils;
import com.mivivio.soleaapi.SoleaApi;
import com.mivivio.soleaapi.command.util.LegacyColorText;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

import org.slf4j.Logger;

/** Traductions anglaises embarquées pour les clients vanilla. */
public final class SoleaEnglishLang {

    private static final Logger LOGGER = LogUtils.getLogger();
    private static final Gson GSON = new Gson();

    /**
     * Replaced as a whole by load and never changed in place; an empty map makes translate fall
     * back to the key.
     */
    private static Map<String, String> strings = Map.of();

    private SoleaEnglishLang() {}

    public static void load() {
        try (InputStream in = SoleaEnglishLang.class.getClassLoader()
                .getResourceAsStream("assets/soleaapi/lang/en_us.json")) {
            // A missing resource and any read or parse failure both leave the map empty rather
            // than keeping older strings.
            if (in == null) {
                LOGGER.error("Could not load English lang file for {}", SoleaApi.MODID);
                strings = Map.of();
                return;
            }
            try (var reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                Map<String, String> loaded = GSON.fromJson(
                        reader,
                        new TypeToken<Map<String, String>>() {}.getType()
                );
                strings = Collections.unmodifiableMap(new HashMap<>(loaded));
            }
            LOGGER.info("Loaded {} English strings for vanilla clients.", strings.size());
        } catch (Exception e) {
            LOGGER.error("Failed to load English lang", e);
            strings = Map.of();
        }
    }

    public static boolean hasKey(String key) {
        return strings.containsKey(key);
    }

    public static MutableComponent translate(String key, Object... args) {
        String template = strings.getOrDefault(key, key);
        return LegacyColorText.toComponent(format(template, args)).copy();
    }

    private static String format(String template, Object[] args) {
        if (args == null || args.length == 0) {
            return template;
        }
        Object[] safe = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            // Component arguments are flattened with getString, so their styling is lost in the
            // formatted text.
            if (arg instanceof Component c) {
                safe[i] = c.getString();
            } else {
                safe[i] = arg;
            }
        }
        try {
            // Locale.ROOT keeps number formatting the same on every server; for example "Hello %s"
            // with a component reading Bob gives "Hello Bob".
            return String.format(Locale.ROOT, template, safe);
        } catch (Exception e) {
            // A template that does not match its arguments, such as %d given a string, is logged
            // and returned unformatted.
            LOGGER.warn("Format failed for key fragment: {}", template, e);
            return template;
        }
    }
}
