// Stand-in for the host (Minecraft): not the real ComponentContents.
package net.minecraft.network.chat;

public interface ComponentContents {
    /** The plain text of these contents alone (no siblings). */
    String plainText();
}
