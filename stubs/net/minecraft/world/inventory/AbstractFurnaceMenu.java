// Plain stand-in for the host class net.minecraft.world.inventory.AbstractFurnaceMenu.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;

/** Slots 0 ingredient, 1 fuel, 2 result over the furnace's container. */
public abstract class AbstractFurnaceMenu extends AbstractContainerMenu {
    /**
     * Minecraft's furnace menus also add the player's inventory slots.
     */
    protected AbstractFurnaceMenu(Container container) {
        m_38897_(new Slot(container, 0, 56, 17));
        m_38897_(new Slot(container, 1, 56, 53));
        m_38897_(new Slot(container, 2, 116, 35));
    }
}
