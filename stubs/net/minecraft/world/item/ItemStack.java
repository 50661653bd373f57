// Plain stand-in for the host class net.minecraft.world.item.ItemStack.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null, 0);

    private final Item item;
    private final int count;
    private final Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();
    /** An enchanted book's StoredEnchantments, which EnchantedBookItem writes. */
    final Map<Enchantment, Integer> storedEnchantments = new LinkedHashMap<>();

    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(ItemLike item, int count) { this.item = item == null ? null : item.m_5456_(); this.count = count; }

    public boolean m_41619_() { return item == null || item == Items.f_41852_ || count <= 0; }
    public Item m_41720_() { return m_41619_() ? Items.f_41852_ : item; }
    public int m_41613_() { return m_41619_() ? 0 : count; }

    public void m_41663_(Enchantment enchantment, int level) { enchantments.put(enchantment, level); }

    /** Forge's IForgeItemStack.getEnchantmentLevel. */
    public int getEnchantmentLevel(Enchantment enchantment) { return m_41619_() ? 0 : enchantments.getOrDefault(enchantment, 0); }

    /** Host side: what EnchantmentHelper.getEnchantments reads, a book's stored enchantments or else the applied ones. */
    public Map<Enchantment, Integer> enchantmentTags() { return Map.copyOf(m_41720_() == Items.f_42690_ ? storedEnchantments : enchantments); }

    /**
     * Ignores hurtEnemy's result; Minecraft awards the item-used stat when it is true.
     */
    public void m_41640_(LivingEntity target, LivingEntity attacker) { m_41720_().m_7579_(this, target, attacker); }

    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack copy = new ItemStack(item, count);
        copy.enchantments.putAll(enchantments);
        copy.storedEnchantments.putAll(storedEnchantments);
        return copy;
    }

    @Override public String toString() { return m_41613_() + " " + m_41720_() + (enchantments.isEmpty() ? "" : " " + enchantments); }
}
