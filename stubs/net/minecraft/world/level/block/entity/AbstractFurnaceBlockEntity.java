// Plain stand-in for the host class net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity.
package net.minecraft.world.level.block.entity;

import net.minecraft.world.Container;

/** Only its type is used here; its slots are 0 ingredient, 1 fuel, 2 result. */
public abstract class AbstractFurnaceBlockEntity implements Container {
}
