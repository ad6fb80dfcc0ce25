// Stand-in for the host (Minecraft): not the real ResolvableProfile.
package net.minecraft.world.item.component;

import java.util.*;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.PropertyMap;

/** The owner of a player head: a name and/or id, with the skin properties. */
public record ResolvableProfile(Optional<String> name, Optional<UUID> id, PropertyMap properties) {
    public ResolvableProfile(GameProfile profile) {
        this(Optional.ofNullable(profile.getName()), Optional.ofNullable(profile.getId()), profile.getProperties());
    }
}
