// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real Player.
package net.minecraft.world.entity.player;

import java.util.*;
import com.mojang.authlib.GameProfile;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.PlayerEnderChestContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.PlayerTeam;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;

public abstract class Player extends LivingEntity {
    private final GameProfile gameProfile;
    private final Inventory inventory = new Inventory(this);
    private final PlayerEnderChestContainer enderChestInventory = new PlayerEnderChestContainer();
    private final Abilities abilities = new Abilities();
    private final FoodData foodData = new FoodData();
    /** The open menu; null while none is open (the stand-in has no inventory screen menu). */
    public AbstractContainerMenu containerMenu;
    public int experienceLevel;
    public float experienceProgress;
    public int totalExperience;

    public Player(Level level, BlockPos pos, float yRot, GameProfile gameProfile) {
        super(EntityType.PLAYER, level);
        this.gameProfile = gameProfile;
        setUUID(gameProfile.getId());
        // Vanilla places the player at pos.getY() + 1; this stub uses the y as given.
        moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, yRot, 0f);
    }

    public GameProfile getGameProfile() { return gameProfile; }
    public Inventory getInventory() { return inventory; }
    public PlayerEnderChestContainer getEnderChestInventory() { return enderChestInventory; }
    public Abilities getAbilities() { return abilities; }
    public FoodData getFoodData() { return foodData; }

    @Override public Component getName() { return Component.literal(gameProfile.getName()); }
    @Override public String getScoreboardName() { return gameProfile.getName(); }
    /** The name with the scoreboard team's prefix, colour and suffix, as chat shows it (PlayerTeam.formatNameForTeam). */
    @Override public Component getDisplayName() {
        // Vanilla also adds hover text and click insertion; this stub returns only the team
        // formatting.
        PlayerTeam team = getServer() == null ? null : getServer().getScoreboard().getPlayersTeam(getScoreboardName());
        return team == null ? getName() : team.getFormattedName(getName());
    }

    /**
     * This is fixed at false here, while vanilla's server player answers from its game mode.
     */
    public boolean isSpectator() { return false; }

    // what the client would show or send: ServerPlayer prints it
    public void displayClientMessage(Component message, boolean overlay) { }
    public void onUpdateAbilities() { }
    public OptionalInt openMenu(MenuProvider provider) { return OptionalInt.empty(); }

    public void closeContainer() {
        if (containerMenu == null) return;
        containerMenu.removed(this);
        // Vanilla falls back to the player's inventory menu instead of leaving none open.
        containerMenu = null;
    }

    /** Ticks; closes the open menu once it is no longer valid, else sends its changes (vanilla Player/ServerPlayer.tick). */
    @Override
    public void tick() {
        // No hunger, cooldowns or other player upkeep run here, unlike vanilla.
        super.tick();
        if (containerMenu != null && !containerMenu.stillValid(this)) closeContainer();
        if (containerMenu != null) containerMenu.broadcastChanges();
    }

    // equipment lives in the inventory
    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.getSelected();
            case OFFHAND -> inventory.offhand.get(0);
            case FEET, LEGS, CHEST, HEAD -> inventory.armor.get(slot.getIndex());
            case BODY -> ItemStack.EMPTY;
        };
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        // Vanilla also plays the equip sound through onEquipItem; this stub only stores the stack.
        switch (slot) {
            case MAINHAND -> inventory.setItem(inventory.selected, stack);
            case OFFHAND -> inventory.offhand.set(0, stack);
            case FEET, LEGS, CHEST, HEAD -> inventory.armor.set(slot.getIndex(), stack);
            case BODY -> { }
        }
    }

    @Override
    public boolean isInvulnerableTo(DamageSource source) {
        // Vanilla also blocks drowning, fall, fire and freeze damage when their game rules are
        // off; this stub does not.
        return super.isInvulnerableTo(source) || abilities.invulnerable && !source.bypassesInvulnerability();
    }

    /** Throws the stack from the eyes along the look (or around, at death); added to the level. */
    public ItemEntity drop(ItemStack stack, boolean dropAround, boolean includeThrowerName) {
        if (stack.isEmpty() || level() == null) return null;
        ItemEntity item = createDrop(stack, dropAround);
        return level().addFreshEntity(item) ? item : null;
    }

    private ItemEntity createDrop(ItemStack stack, boolean dropAround) {
        // includeThrowerName is ignored, unlike vanilla, which sets the thrower. Forward throws
        // also lack vanilla's random spread.
        ItemEntity item = new ItemEntity(level(), getX(), getEyeY() - 0.3, getZ(), stack);
        item.setPickUpDelay(40);
        if (dropAround) {
            Random r = new Random();
            double speed = r.nextFloat() * 0.5, angle = r.nextFloat() * Math.PI * 2;
            item.setDeltaMovement(-Math.sin(angle) * speed, 0.2, Math.cos(angle) * speed);
        } else {
            Vec3 look = getLookAngle();
            item.setDeltaMovement(look.x * 0.3, look.y * 0.3 + 0.1, look.z * 0.3);
        }
        return item;
    }

    public ItemEntity drop(ItemStack stack, boolean includeThrowerName) { return drop(stack, false, includeThrowerName); }

    /** Death without keepInventory: every stack is dropped around (LivingDropsEvent first) and the XP is gone. */
    @Override
    protected void dropAllDeathLoot(DamageSource source) {
        // Vanishing-cursed items are dropped too, while vanilla destroys them, and no XP orbs
        // spawn.
        if (level() == null || level().getGameRules().getBoolean(GameRules.RULE_KEEPINVENTORY)) return;
        List<ItemEntity> drops = new ArrayList<>();
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            ItemStack stack = inventory.removeItemNoUpdate(i);
            if (!stack.isEmpty()) drops.add(createDrop(stack, true));
        }
        if (!NeoForge.EVENT_BUS.post(new LivingDropsEvent(this, source, drops, wasRecentlyHitByPlayer())).isCanceled()) {
            for (ItemEntity drop : drops) level().addFreshEntity(drop);
        }
        // the XP would fall as orbs: the player keeps none of it
        experienceLevel = 0;
        experienceProgress = 0f;
        totalExperience = 0;
    }

    // experience, with the vanilla formulas
    public int getXpNeededForNextLevel() {
        if (experienceLevel >= 30) return 112 + (experienceLevel - 30) * 9;
        return experienceLevel >= 15 ? 37 + (experienceLevel - 15) * 5 : 7 + experienceLevel * 2;
    }

    public void giveExperiencePoints(int xp) {
        experienceProgress += (float) xp / getXpNeededForNextLevel();
        totalExperience = (int) Math.clamp((long) totalExperience + xp, 0, Integer.MAX_VALUE);
        while (experienceProgress < 0f) {
            float f = experienceProgress * getXpNeededForNextLevel();
            if (experienceLevel > 0) {
                giveExperienceLevels(-1);
                experienceProgress = 1f + f / getXpNeededForNextLevel();
            } else {
                giveExperienceLevels(-1);
                experienceProgress = 0f;
            }
        }
        while (experienceProgress >= 1f) {
            experienceProgress = (experienceProgress - 1f) * getXpNeededForNextLevel();
            giveExperienceLevels(1);
            experienceProgress /= getXpNeededForNextLevel();
        }
    }

    public void giveExperienceLevels(int levels) {
        // Vanilla plays the level-up sound at each multiple of five; this stub plays none.
        experienceLevel += levels;
        if (experienceLevel < 0) {
            experienceLevel = 0;
            experienceProgress = 0f;
            totalExperience = 0;
        }
    }

    // the player file (vanilla keys; ServerPlayer adds game mode, dimension and respawn point)
    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.put("Inventory", inventory.save(new net.minecraft.nbt.ListTag()));
        tag.putInt("SelectedItemSlot", inventory.selected);
        tag.put("EnderItems", enderChestInventory.createTag(registryAccess()));
        tag.putInt("XpLevel", experienceLevel);
        tag.putFloat("XpP", experienceProgress);
        tag.putInt("XpTotal", totalExperience);
        foodData.addAdditionalSaveData(tag);
        abilities.addSaveData(tag);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        inventory.load(tag.getList("Inventory", Tag.TAG_COMPOUND));
        inventory.selected = tag.getInt("SelectedItemSlot");
        if (tag.contains("EnderItems", Tag.TAG_LIST)) enderChestInventory.fromTag(tag.getList("EnderItems", Tag.TAG_COMPOUND), registryAccess());
        experienceLevel = tag.getInt("XpLevel");
        experienceProgress = tag.getFloat("XpP");
        totalExperience = tag.getInt("XpTotal");
        foodData.readAdditionalSaveData(tag);
        abilities.loadSaveData(tag);
    }
}
