// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real Villager.
package net.minecraft.world.entity.npc;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import net.minecraft.world.item.trading.MerchantOffers;

public class Villager extends AbstractVillager {
    protected Villager() {}
    public void setOffers(MerchantOffers a0) { }
    public void setVillagerData(VillagerData a0) { }
}
