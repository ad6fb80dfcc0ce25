// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real AttributeInstance.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

/** An entity's value of one attribute (no modifiers in the stand-in: the value is the base value). */
public class AttributeInstance {
    private final Holder<Attribute> attribute;
    private double baseValue;

    public AttributeInstance(Holder<Attribute> attribute) {
        this.attribute = attribute;
        this.baseValue = attribute.value().getDefaultValue();
    }

    public void setBaseValue(double value) { this.baseValue = value; }
    public double getValue() { return baseValue; }
}
