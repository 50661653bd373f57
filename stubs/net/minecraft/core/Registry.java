// Plain stand-in for the host class net.minecraft.core.Registry.
package net.minecraft.core;

/** Type marker for registry keys; the entries live in net.minecraftforge.registries.ForgeRegistry. */
public interface Registry<T> {
}
