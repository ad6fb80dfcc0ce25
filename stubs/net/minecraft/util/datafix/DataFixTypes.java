// Stand-in for the host (Minecraft): not the real DataFixTypes (no data fixing is done).
package net.minecraft.util.datafix;

public enum DataFixTypes {
    LEVEL;
}
