// Plain stand-in for the host class net.minecraft.world.item.enchantment.EnchantmentHelper.
package net.minecraft.world.item.enchantment;

import java.util.Map;
import net.minecraft.world.item.ItemStack;

public class EnchantmentHelper {
    /** The enchantments on the stack; for an enchanted book, those it stores (what an anvil moves). */
    public static Map<Enchantment, Integer> m_44831_(ItemStack stack) { return stack.enchantmentTags(); }

    public static int m_44843_(Enchantment enchantment, ItemStack stack) { return stack.getEnchantmentLevel(enchantment); }
}
