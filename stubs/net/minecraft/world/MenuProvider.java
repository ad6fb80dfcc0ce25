// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real MenuProvider.
package net.minecraft.world;

import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.MenuConstructor;

/** Makes a menu and gives its title. */
public interface MenuProvider extends MenuConstructor {
    Component getDisplayName();
}
