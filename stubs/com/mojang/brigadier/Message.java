// Stand-in for the host (Brigadier): not the real Message.
package com.mojang.brigadier;

public interface Message {
    String getString();
}
