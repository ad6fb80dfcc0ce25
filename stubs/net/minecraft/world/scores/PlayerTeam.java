// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real PlayerTeam.
package net.minecraft.world.scores;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;

public class PlayerTeam {
    protected PlayerTeam() {}
    public String getName() { return null; }
    public void setColor(ChatFormatting a0) { }
    public void setPlayerPrefix(Component a0) { }
}
