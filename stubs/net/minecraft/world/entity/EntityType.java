// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real EntityType.
package net.minecraft.world.entity;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import net.minecraft.world.entity.ambient.Bat;
import net.minecraft.world.entity.animal.Bee;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.animal.MushroomCow;
import net.minecraft.world.entity.animal.PolarBear;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.animal.Squid;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Drowned;
import net.minecraft.world.entity.monster.Endermite;
import net.minecraft.world.entity.monster.Husk;
import net.minecraft.world.entity.monster.Phantom;
import net.minecraft.world.entity.monster.Ravager;
import net.minecraft.world.entity.monster.Silverfish;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.monster.Stray;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.ZombifiedPiglin;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.WanderingTrader;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    protected EntityType() {}
    public static final EntityType<Bat> BAT = null;
    public static final EntityType<Bee> BEE = null;
    public static final EntityType<Chicken> CHICKEN = null;
    public static final EntityType<Creeper> CREEPER = null;
    public static final EntityType<Drowned> DROWNED = null;
    public static final EntityType<Endermite> ENDERMITE = null;
    public static final EntityType<Husk> HUSK = null;
    public static final EntityType<LightningBolt> LIGHTNING_BOLT = null;
    public static final EntityType<MushroomCow> MOOSHROOM = null;
    public static final EntityType<Phantom> PHANTOM = null;
    public static final EntityType<Piglin> PIGLIN = null;
    public static final EntityType<PolarBear> POLAR_BEAR = null;
    public static final EntityType<Ravager> RAVAGER = null;
    public static final EntityType<Sheep> SHEEP = null;
    public static final EntityType<Silverfish> SILVERFISH = null;
    public static final EntityType<Skeleton> SKELETON = null;
    public static final EntityType<Slime> SLIME = null;
    public static final EntityType<Spider> SPIDER = null;
    public static final EntityType<Squid> SQUID = null;
    public static final EntityType<Stray> STRAY = null;
    public static final EntityType<Villager> VILLAGER = null;
    public static final EntityType<WanderingTrader> WANDERING_TRADER = null;
    public static final EntityType<Wolf> WOLF = null;
    public static final EntityType<Zombie> ZOMBIE = null;
    public static final EntityType<ZombifiedPiglin> ZOMBIFIED_PIGLIN = null;
    public T create(Level a0) { return null; }
    public MobCategory getCategory() { return null; }
}
