// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real FoodData.
package net.minecraft.world.food;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;

public class FoodData {
    protected FoodData() {}
    public void setFoodLevel(int a0) { }
}
