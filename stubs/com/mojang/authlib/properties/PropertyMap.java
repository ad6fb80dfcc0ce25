// Stand-in for the host (authlib): not the real PropertyMap. Offline profiles carry no properties (no skins).
package com.mojang.authlib.properties;

public class PropertyMap {
    public PropertyMap() {}

    public boolean isEmpty() { return true; }

    @Override public boolean equals(Object o) { return o instanceof PropertyMap; }
    @Override public int hashCode() { return 0; }
}
