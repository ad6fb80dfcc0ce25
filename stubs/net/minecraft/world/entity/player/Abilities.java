// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real Abilities.
package net.minecraft.world.entity.player;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;

public class Abilities {
    protected Abilities() {}
  public boolean flying;
  public boolean mayfly;
}
