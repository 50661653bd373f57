// Plain stand-in for the host class net.minecraft.world.item.Tiers.
package net.minecraft.world.item;

public enum Tiers implements Tier {
    WOOD(0.0F), STONE(1.0F), IRON(2.0F), DIAMOND(3.0F), GOLD(0.0F), NETHERITE(4.0F);

    private final float damageBonus;

    Tiers(float damageBonus) { this.damageBonus = damageBonus; }

    @Override public float m_6631_() { return damageBonus; }
}
