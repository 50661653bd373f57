// Plain stand-in for the host class net.minecraft.world.item.enchantment.EnchantmentCategory.
package net.minecraft.world.item.enchantment;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SwordItem;

public enum EnchantmentCategory {
    ARMOR, WEAPON, DIGGER;

    public boolean m_7454_(Item item) {
        return switch (this) {
            case ARMOR -> item instanceof ArmorItem;
            case WEAPON -> item instanceof SwordItem;
            // DIGGER matches nothing; Minecraft's matches digging tools.
            case DIGGER -> false;
        };
    }
}
