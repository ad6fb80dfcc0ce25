// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real AbstractVillager.
package net.minecraft.world.entity.npc;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffers;

public abstract class AbstractVillager extends Mob implements Merchant {
    protected AbstractVillager() {}
    public void overrideOffers(MerchantOffers a0) { }
    public void setTradingPlayer(Player a0) { }
}
