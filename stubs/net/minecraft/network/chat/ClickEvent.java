// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real ClickEvent.
package net.minecraft.network.chat;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;

public class ClickEvent {
    protected ClickEvent() {}
    public ClickEvent(ClickEvent.Action a0, String a1) {}
    public static enum Action {
        RUN_COMMAND;
    }
}
