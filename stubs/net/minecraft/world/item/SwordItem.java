// Plain stand-in for the host class net.minecraft.world.item.SwordItem.
package net.minecraft.world.item;

import net.minecraft.world.entity.LivingEntity;

public class SwordItem extends Item {
    private final float attackDamage;

    public SwordItem(Tier tier, int damage, float attackSpeed, Properties properties) {
        super(properties);
        attackDamage = damage + tier.m_6631_();
    }

    public float m_43299_() { return attackDamage; }

    /**
     * Returns true but, unlike Minecraft, costs no durability.
     */
    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) { return true; }
}
