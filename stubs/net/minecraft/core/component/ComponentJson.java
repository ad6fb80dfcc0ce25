// Stand-in for the host (Minecraft): the JSON text form of a Component (as vanilla's flat codec), for item names and lore.
package net.minecraft.core.component;

import com.google.gson.*;
import java.util.*;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.network.chat.contents.PlainTextContents;
import net.minecraft.network.chat.contents.TranslatableContents;

/** Text, translate/with, colour, the five format flags and extra; click and hover events are not kept. */
public final class ComponentJson {
    private ComponentJson() {}

    public static String toJson(Component c) { return toElement(c).toString(); }

    public static Component fromJson(String json) { return fromElement(JsonParser.parseString(json)); }

    private static JsonElement toElement(Component c) {
        Style s = c.getStyle();
        boolean plain = c.getContents() instanceof PlainTextContents;
        if (plain && s.isEmpty() && c.getSiblings().isEmpty()) return new JsonPrimitive(((PlainTextContents) c.getContents()).text());
        JsonObject o = new JsonObject();
        if (c.getContents() instanceof TranslatableContents t) {
            o.addProperty("translate", t.getKey());
            if (t.getArgs().length > 0) {
                JsonArray with = new JsonArray();
                for (Object arg : t.getArgs()) {
                    if (arg instanceof Component a) with.add(toElement(a));
                    else if (arg instanceof Number n) with.add(n);
                    else if (arg instanceof Boolean b) with.add(b);
                    else with.add(String.valueOf(arg));
                }
                o.add("with", with);
            }
        } else {
            o.addProperty("text", plain ? ((PlainTextContents) c.getContents()).text() : c.getContents().plainText());
        }
        if (s.getColor() != null) o.addProperty("color", s.getColor().serialize());
        if (!s.withBold(null).equals(s)) o.addProperty("bold", s.isBold());
        if (!s.withItalic(null).equals(s)) o.addProperty("italic", s.isItalic());
        if (!s.withUnderlined(null).equals(s)) o.addProperty("underlined", s.isUnderlined());
        if (!s.withStrikethrough(null).equals(s)) o.addProperty("strikethrough", s.isStrikethrough());
        if (!s.withObfuscated(null).equals(s)) o.addProperty("obfuscated", s.isObfuscated());
        if (!c.getSiblings().isEmpty()) {
            JsonArray extra = new JsonArray();
            for (Component sib : c.getSiblings()) extra.add(toElement(sib));
            o.add("extra", extra);
        }
        return o;
    }

    private static Component fromElement(JsonElement e) {
        if (e.isJsonPrimitive()) return Component.literal(e.getAsString());
        if (e.isJsonArray()) {
            MutableComponent first = null;
            for (JsonElement part : e.getAsJsonArray()) {
                Component c = fromElement(part);
                if (first == null) first = c.copy();
                else first.append(c);
            }
            return first == null ? Component.empty() : first;
        }
        JsonObject o = e.getAsJsonObject();
        MutableComponent c;
        if (o.has("translate")) {
            List<Object> args = new ArrayList<>();
            if (o.has("with")) {
                for (JsonElement a : o.getAsJsonArray("with")) args.add(argument(a));
            }
            c = Component.translatable(o.get("translate").getAsString(), args.toArray());
        } else {
            c = Component.literal(o.has("text") ? o.get("text").getAsString() : "");
        }
        Style s = Style.EMPTY;
        if (o.has("color")) s = s.withColor(color(o.get("color").getAsString()));
        if (o.has("bold")) s = s.withBold(o.get("bold").getAsBoolean());
        if (o.has("italic")) s = s.withItalic(o.get("italic").getAsBoolean());
        if (o.has("underlined")) s = s.withUnderlined(o.get("underlined").getAsBoolean());
        if (o.has("strikethrough")) s = s.withStrikethrough(o.get("strikethrough").getAsBoolean());
        if (o.has("obfuscated")) s = s.withObfuscated(o.get("obfuscated").getAsBoolean());
        c.setStyle(s);
        if (o.has("extra")) {
            for (JsonElement sib : o.getAsJsonArray("extra")) c.append(fromElement(sib));
        }
        return c;
    }

    private static Object argument(JsonElement a) {
        if (!a.isJsonPrimitive()) return fromElement(a);
        JsonPrimitive p = a.getAsJsonPrimitive();
        if (p.isBoolean()) return p.getAsBoolean();
        if (p.isString()) return p.getAsString();
        double d = p.getAsDouble();
        if (d == Math.rint(d) && Math.abs(d) <= Integer.MAX_VALUE) return (int) d;
        return d;
    }

    private static TextColor color(String name) {
        // A malformed hex value lets the NumberFormatException escape, where vanilla's colour
        // parser returns an error result instead.
        if (name.startsWith("#")) return TextColor.fromRgb(Integer.parseInt(name.substring(1), 16));
        // An unknown colour name makes requireNonNull throw a NullPointerException carrying that
        // name; vanilla's parser reports an invalid colour name as an error result instead.
        return TextColor.fromLegacyFormat(Objects.requireNonNull(net.minecraft.ChatFormatting.getByName(name), name));
    }
}
