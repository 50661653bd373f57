// Plain stand-in for the host class net.minecraft.world.inventory.FurnaceMenu.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;

public class FurnaceMenu extends AbstractFurnaceMenu {
    public FurnaceMenu(Container container) { super(container); }
}
