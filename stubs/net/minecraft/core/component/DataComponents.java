// Stand-in for the host (Minecraft): not the real DataComponents.
package net.minecraft.core.component;

import java.util.*;
import com.mojang.authlib.properties.PropertyMap;
import net.minecraft.nbt.*;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.item.component.ResolvableProfile;

/** The components the mod sets on items; ids are the field names lowercased. NBT forms as vanilla 1.21.1. */
public class DataComponents {
    /** A JSON text string, as vanilla's flat component codec. */
    public static final DataComponentType<Component> CUSTOM_NAME = DataComponentType.of(
            c -> StringTag.valueOf(ComponentJson.toJson(c)), t -> ComponentJson.fromJson(t.getAsString()));

    /** A list of JSON text strings. */
    public static final DataComponentType<ItemLore> LORE = DataComponentType.of(lore -> {
        ListTag list = new ListTag();
        for (Component line : lore.lines()) list.add(StringTag.valueOf(ComponentJson.toJson(line)));
        return list;
    }, t -> {
        List<Component> lines = new ArrayList<>();
        for (Tag line : (ListTag) t) lines.add(ComponentJson.fromJson(line.getAsString()));
        return new ItemLore(lines);
    });

    /** {name:"...", id:[I;...]} (a bare string is read as a name, like vanilla). */
    public static final DataComponentType<ResolvableProfile> PROFILE = DataComponentType.of(p -> {
        CompoundTag tag = new CompoundTag();
        p.name().ifPresent(n -> tag.putString("name", n));
        p.id().ifPresent(id -> tag.putUUID("id", id));
        return tag;
    }, t -> {
        if (t instanceof StringTag s) return new ResolvableProfile(Optional.of(s.getAsString()), Optional.empty(), new PropertyMap());
        CompoundTag c = (CompoundTag) t;
        return new ResolvableProfile(c.contains("name", Tag.TAG_STRING) ? Optional.of(c.getString("name")) : Optional.empty(),
                c.hasUUID("id") ? Optional.of(c.getUUID("id")) : Optional.empty(), new PropertyMap());
    });

    public static final DataComponentType<CustomData> CUSTOM_DATA = DataComponentType.of(
            d -> d.copyTag(), t -> CustomData.of((CompoundTag) t));
}
