// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real Wolf.
package net.minecraft.world.entity.animal;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import net.minecraft.world.entity.TamableAnimal;

public class Wolf extends TamableAnimal {
    protected Wolf() {}
}
