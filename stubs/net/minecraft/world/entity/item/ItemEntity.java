// Plain stand-in for the host class net.minecraft.world.entity.item.ItemEntity.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private int age;

    /**
     * Ignores the stack; Minecraft's keeps it on the entity.
     */
    public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
        super(EntityType.f_20461_, level);
        m_6034_(x, y, z);
    }

    public int m_32059_() { return age; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        age++;
    }
}
