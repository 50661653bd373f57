// Plain stand-in for the host class net.minecraftforge.registries.RegistryObject.
package net.minecraftforge.registries;

import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;

public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation id;
    private final ForgeRegistry<? super T> registry;

    RegistryObject(ResourceLocation id, ForgeRegistry<? super T> registry) { this.id = id; this.registry = registry; }

    public ResourceLocation getId() { return id; }

    public boolean isPresent() { return registry.containsKey(id); }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        if (!isPresent()) throw new NullPointerException("Registry Object not present: " + id);
        return (T) registry.getValue(id);
    }
}
