// Plain stand-in for the host class net.minecraft.world.item.enchantment.Enchantments.
package net.minecraft.world.item.enchantment;

import net.minecraft.world.entity.EquipmentSlot;

public class Enchantments {
    public static final Enchantment f_44987_ = new Enchantment(Enchantment.Rarity.RARE, EnchantmentCategory.DIGGER,
            new EquipmentSlot[]{EquipmentSlot.MAINHAND}) {
        @Override public int m_6586_() { return 3; }
    };
}
