// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real EntityType.
package net.minecraft.world.entity;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.ambient.Bat;
import net.minecraft.world.entity.animal.Bee;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.animal.MushroomCow;
import net.minecraft.world.entity.animal.PolarBear;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.animal.Squid;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.entity.item.ItemEntity;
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
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.LargeFireball;
import net.minecraft.world.entity.projectile.Snowball;
import net.minecraft.world.entity.projectile.ThrownEnderpearl;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    /** Builds an entity of a type in a level (the real constructor reference of each class). */
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static final EntityType<Bat> BAT = register("bat", Bat::new, MobCategory.AMBIENT, 0.45f, 6f);
    public static final EntityType<Bee> BEE = register("bee", Bee::new, MobCategory.CREATURE, 0.3f, 10f);
    public static final EntityType<Chicken> CHICKEN = register("chicken", Chicken::new, MobCategory.CREATURE, 0.644f, 4f);
    public static final EntityType<Creeper> CREEPER = register("creeper", Creeper::new, MobCategory.MONSTER, 1.445f, 20f);
    public static final EntityType<Drowned> DROWNED = register("drowned", Drowned::new, MobCategory.MONSTER, 1.74f, 20f);
    public static final EntityType<Endermite> ENDERMITE = register("endermite", Endermite::new, MobCategory.MONSTER, 0.13f, 8f);
    public static final EntityType<Husk> HUSK = register("husk", Husk::new, MobCategory.MONSTER, 1.74f, 20f);
    public static final EntityType<ItemEntity> ITEM = register("item", ItemEntity::new, MobCategory.MISC, 0.2125f, 0f);
    public static final EntityType<ItemFrame> ITEM_FRAME = register("item_frame", ItemFrame::new, MobCategory.MISC, 0f, 0f);
    public static final EntityType<LargeFireball> FIREBALL = register("fireball", LargeFireball::new, MobCategory.MISC, 0.85f, 0f);
    public static final EntityType<LightningBolt> LIGHTNING_BOLT = register("lightning_bolt", LightningBolt::new, MobCategory.MISC, 0f, 0f);
    public static final EntityType<MushroomCow> MOOSHROOM = register("mooshroom", MushroomCow::new, MobCategory.CREATURE, 1.3f, 10f);
    public static final EntityType<Phantom> PHANTOM = register("phantom", Phantom::new, MobCategory.MONSTER, 0.175f, 20f);
    public static final EntityType<Piglin> PIGLIN = register("piglin", Piglin::new, MobCategory.MONSTER, 1.79f, 16f);
    public static final EntityType<Player> PLAYER = register("player", null, MobCategory.MISC, 1.62f, 20f);
    public static final EntityType<PolarBear> POLAR_BEAR = register("polar_bear", PolarBear::new, MobCategory.CREATURE, 1.19f, 30f);
    public static final EntityType<Ravager> RAVAGER = register("ravager", Ravager::new, MobCategory.MONSTER, 2.1f, 100f);
    public static final EntityType<Sheep> SHEEP = register("sheep", Sheep::new, MobCategory.CREATURE, 1.235f, 8f);
    public static final EntityType<Silverfish> SILVERFISH = register("silverfish", Silverfish::new, MobCategory.MONSTER, 0.13f, 8f);
    public static final EntityType<Skeleton> SKELETON = register("skeleton", Skeleton::new, MobCategory.MONSTER, 1.74f, 20f);
    public static final EntityType<Slime> SLIME = register("slime", Slime::new, MobCategory.MONSTER, 0.325f, 1f);
    public static final EntityType<Snowball> SNOWBALL = register("snowball", Snowball::new, MobCategory.MISC, 0.2125f, 0f);
    public static final EntityType<Spider> SPIDER = register("spider", Spider::new, MobCategory.MONSTER, 0.65f, 16f);
    public static final EntityType<Squid> SQUID = register("squid", Squid::new, MobCategory.WATER_CREATURE, 0.4f, 10f);
    public static final EntityType<Stray> STRAY = register("stray", Stray::new, MobCategory.MONSTER, 1.74f, 20f);
    public static final EntityType<ThrownEnderpearl> ENDER_PEARL = register("ender_pearl", ThrownEnderpearl::new, MobCategory.MISC, 0.2125f, 0f);
    public static final EntityType<Villager> VILLAGER = register("villager", Villager::new, MobCategory.MISC, 1.62f, 20f);
    public static final EntityType<WanderingTrader> WANDERING_TRADER = register("wandering_trader", WanderingTrader::new, MobCategory.CREATURE, 1.62f, 20f);
    public static final EntityType<Wolf> WOLF = register("wolf", Wolf::new, MobCategory.CREATURE, 0.68f, 8f);
    public static final EntityType<Zombie> ZOMBIE = register("zombie", Zombie::new, MobCategory.MONSTER, 1.74f, 20f);
    public static final EntityType<ZombifiedPiglin> ZOMBIFIED_PIGLIN = register("zombified_piglin", ZombifiedPiglin::new, MobCategory.MONSTER, 1.79f, 20f);

    private final String id;
    private final EntityFactory<T> factory;
    private final MobCategory category;
    /**
     * This is one fixed number here; the real eye height comes from the type's dimensions and
     * changes with pose and baby size.
     */
    private final float eyeHeight;
    /**
     * The real EntityType holds no health; a living entity's max health comes from its type's
     * default attributes.
     */
    private final float maxHealth;

    private EntityType(String id, EntityFactory<T> factory, MobCategory category, float eyeHeight, float maxHealth) {
        this.id = id;
        this.factory = factory;
        this.category = category;
        this.eyeHeight = eyeHeight;
        this.maxHealth = maxHealth;
    }

    /**
     * The real register adds each type to the entity type registry under its id; this one only
     * builds the object.
     */
    private static <T extends Entity> EntityType<T> register(String id, EntityFactory<T> factory, MobCategory category, float eyeHeight, float maxHealth) {
        return new EntityType<>(id, factory, category, eyeHeight, maxHealth);
    }

    /** A new entity of this type in the level (not added to it); null for types that can't be made this way. */
    public T create(Level level) { return factory == null ? null : factory.create(this, level); }
    public MobCategory getCategory() { return category; }
    public float getEyeHeight() { return eyeHeight; }
    /** The default max health of a living entity of this type (0 for the others). */
    public float getMaxHealth() { return maxHealth; }
    public String getDescriptionId() { return "entity.minecraft." + id; }
    public Component getDescription() { return Component.translatable(getDescriptionId()); }

    /**
     * The real toString gives the description id, such as entity.minecraft.bat; this gives
     * minecraft:bat.
     */
    @Override
    public String toString() { return "minecraft:" + id; }
}
