// Plain stand-in for the host class net.minecraft.world.item.Item.
package net.minecraft.world.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ItemLike;

public class Item implements ItemLike {
    public Item(Properties properties) {}

    @Override public Item m_5456_() { return this; }

    /** Called after this item's holder hit a target; true when the item took the hit. */
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) { return false; }

    public static class Properties {
        /**
         * This returns the builder unchanged, while Minecraft's Properties records the setting.
         */
        public Properties m_41486_() { return this; }
        public Properties m_41497_(Rarity rarity) { return this; }
    }
}
