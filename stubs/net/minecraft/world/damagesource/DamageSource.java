// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real DamageSource.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

/** A kind of damage (vanilla msgId such as "player", "mob", "fall") with its direct and causing entities. */
public class DamageSource {
    private final String msgId;
    private final Entity directEntity;
    private final Entity causingEntity;
    private final boolean bypassesInvulnerability;

    public DamageSource(String msgId, Entity directEntity, Entity causingEntity, boolean bypassesInvulnerability) {
        this.msgId = msgId;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
        this.bypassesInvulnerability = bypassesInvulnerability;
    }

    /** The entity responsible (the attacker, the shooter of a projectile). */
    public Entity getEntity() { return causingEntity; }
    public String getMsgId() { return msgId; }
    public boolean bypassesInvulnerability() { return bypassesInvulnerability; }

    @Override
    public String toString() { return "DamageSource (" + msgId + ")"; }
}
