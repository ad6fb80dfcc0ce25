// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real Player.
package net.minecraft.world.entity.player;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import com.mojang.authlib.GameProfile;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.PlayerEnderChestContainer;
import net.minecraft.world.item.ItemStack;

public abstract class Player extends LivingEntity {
    protected Player() {}
  public AbstractContainerMenu containerMenu;
    public void closeContainer() { }
    public void displayClientMessage(Component a0, boolean a1) { }
    public ItemEntity drop(ItemStack a0, boolean a1) { return null; }
    public Abilities getAbilities() { return null; }
    public PlayerEnderChestContainer getEnderChestInventory() { return null; }
    public FoodData getFoodData() { return null; }
    public GameProfile getGameProfile() { return null; }
    public Inventory getInventory() { return null; }
    public String getScoreboardName() { return null; }
    public void giveExperiencePoints(int a0) { }
    public boolean isSpectator() { return false; }
    public void onUpdateAbilities() { }
    public OptionalInt openMenu(MenuProvider a0) { return null; }
}
