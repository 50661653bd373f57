// Plain stand-in for the host class net.minecraft.world.inventory.InventoryMenu.
package net.minecraft.world.inventory;

/** The player's own inventory screen; its slots are not modelled. */
public class InventoryMenu extends AbstractContainerMenu {
}
