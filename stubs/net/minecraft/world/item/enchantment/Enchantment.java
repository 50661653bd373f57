// Plain stand-in for the host class net.minecraft.world.item.enchantment.Enchantment.
package net.minecraft.world.item.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

public class Enchantment {
    public final EnchantmentCategory f_44672_;

    /**
     * Keeps only the category; Minecraft also stores rarity and slots.
     */
    protected Enchantment(Rarity rarity, EnchantmentCategory category, EquipmentSlot[] slots) { this.f_44672_ = category; }

    public int m_6586_() { return 1; }
    public boolean m_6081_(ItemStack stack) { return f_44672_.m_7454_(stack.m_41720_()); }
    public boolean m_6591_() { return false; }
    public boolean m_6592_() { return true; }
    public boolean m_6594_() { return true; }

    public enum Rarity { COMMON, UNCOMMON, RARE, VERY_RARE }
}
