// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real DamageSources.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.player.Player;

public class DamageSources {
    public DamageSource genericKill() { return new DamageSource("genericKill", null, null, true); }
    public DamageSource fall() { return new DamageSource("fall", null, null, false); }
    public DamageSource onFire() { return new DamageSource("onFire", null, null, false); }
    public DamageSource playerAttack(Player attacker) { return new DamageSource("player", attacker, attacker, false); }
}
