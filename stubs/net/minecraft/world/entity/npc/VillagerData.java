// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real VillagerData.
package net.minecraft.world.entity.npc;

/** Type, profession and trade level (1..5) of a villager; immutable like vanilla. */
public class VillagerData {
    public static final int MIN_VILLAGER_LEVEL = 1;

    private final VillagerType type;
    private final VillagerProfession profession;
    private final int level;

    public VillagerData(VillagerType type, VillagerProfession profession, int level) {
        this.type = type;
        this.profession = profession;
        this.level = Math.max(MIN_VILLAGER_LEVEL, level);
    }

    public VillagerType getType() { return type; }
    public VillagerProfession getProfession() { return profession; }
    public int getLevel() { return level; }
}
