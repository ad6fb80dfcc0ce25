// Stand-in for the host (Minecraft): not the real Component.
package net.minecraft.network.chat;

import com.mojang.brigadier.Message;
import java.util.ArrayList;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.ComponentJson;
import java.util.List;
import net.minecraft.network.chat.contents.PlainTextContents;
import net.minecraft.network.chat.contents.TranslatableContents;

public interface Component extends Message {
    Style getStyle();
    ComponentContents getContents();
    List<Component> getSiblings();

    /** Plain text: the contents (translated for translatable ones), then every sibling. */
    @Override
    default String getString() {
        StringBuilder out = new StringBuilder(getContents().plainText());
        for (Component sibling : getSiblings()) out.append(sibling.getString());
        return out.toString();
    }

    default MutableComponent plainCopy() { return MutableComponent.create(getContents()); }

    default MutableComponent copy() { return new MutableComponent(getContents(), new ArrayList<>(getSiblings()), getStyle()); }

    static MutableComponent empty() { return MutableComponent.create(PlainTextContents.EMPTY); }
    static MutableComponent literal(String text) { return MutableComponent.create(PlainTextContents.create(text)); }
    static MutableComponent translatable(String key) { return MutableComponent.create(new TranslatableContents(key, new Object[0])); }
    static MutableComponent translatable(String key, Object... args) { return MutableComponent.create(new TranslatableContents(key, args)); }

    /** The JSON text form (as in saved names); the registries are not needed by the stand-in. */
    class Serializer {
        private Serializer() {}

        public static String toJson(Component component, HolderLookup.Provider registries) { return ComponentJson.toJson(component); }

        public static MutableComponent fromJson(String json, HolderLookup.Provider registries) {
            return json == null ? null : ComponentJson.fromJson(json).copy();
        }
    }
}
