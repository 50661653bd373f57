// Plain stand-in for the host class net.minecraft.world.item.Item.
package net.minecraft.world.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ItemLike;

public class Item implements ItemLike {
    private final Rarity rarity;
    private final boolean fireResistant;

    public Item(Properties properties) { rarity = properties.rarity; fireResistant = properties.fireResistant; }

    @Override public Item m_5456_() { return this; }

    public Rarity m_41460_(ItemStack stack) { return rarity; }

    public boolean m_41475_() { return fireResistant; }

    /** Called after this item's holder hit a target; true when the item took the hit. */
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) { return false; }

    public static class Properties {
        Rarity rarity = Rarity.COMMON;
        boolean fireResistant;

        public Properties m_41486_() { fireResistant = true; return this; }
        public Properties m_41497_(Rarity rarity) { this.rarity = rarity; return this; }
    }
}
