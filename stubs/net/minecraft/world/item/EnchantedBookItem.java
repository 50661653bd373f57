// Plain stand-in for the host class net.minecraft.world.item.EnchantedBookItem.
package net.minecraft.world.item;

import net.minecraft.world.item.enchantment.EnchantmentInstance;

public class EnchantedBookItem {
    /** Stores the enchantment on the book (the higher level wins), where an anvil can take it from. */
    public static void m_41153_(ItemStack stack, EnchantmentInstance instance) {
        stack.storedEnchantments.merge(instance.f_44947_, instance.f_44948_, Math::max);
    }
}
