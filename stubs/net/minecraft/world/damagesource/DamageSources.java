// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real DamageSources.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    public DamageSource generic() { return new DamageSource("generic", null, null, false); }
    public DamageSource genericKill() { return new DamageSource("genericKill", null, null, true); }
    public DamageSource fall() { return new DamageSource("fall", null, null, false); }
    public DamageSource onFire() { return new DamageSource("onFire", null, null, false); }
    public DamageSource magic() { return new DamageSource("magic", null, null, false); }
    public DamageSource outOfBorder() { return new DamageSource("outsideBorder", null, null, false); }
    public DamageSource playerAttack(Player attacker) { return new DamageSource("player", attacker, attacker, false); }
    public DamageSource mobAttack(LivingEntity attacker) { return new DamageSource("mob", attacker, attacker, false); }
}
