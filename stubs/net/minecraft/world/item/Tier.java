// Plain stand-in for the host class net.minecraft.world.item.Tier.
package net.minecraft.world.item;

public interface Tier {
    float m_6631_();
}
