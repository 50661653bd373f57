// Plain stand-in for the host class net.minecraftforge.registries.ForgeRegistry.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    /** Every registry, in the order it was first asked for. */
    static final Map<ResourceKey<?>, ForgeRegistry<?>> ALL = new LinkedHashMap<>();

    private final ResourceKey<Registry<V>> key;
    private final Map<ResourceLocation, V> entries = new LinkedHashMap<>();

    private ForgeRegistry(ResourceKey<Registry<V>> key) { this.key = key; }

    @SuppressWarnings("unchecked")
    public static <V> ForgeRegistry<V> of(ResourceKey<? extends Registry<V>> key) {
        // Any key makes a new empty registry on first request, while in Forge only registries the
        // loader created exist.
        return (ForgeRegistry<V>) ALL.computeIfAbsent(key, k -> new ForgeRegistry<>((ResourceKey<Registry<V>>) k));
    }

    static <V> ForgeRegistry<V> of(String name) { return of(ResourceKey.<V>m_135788_(new ResourceLocation(name))); }

    void register(ResourceLocation id, V value) {
        if (entries.putIfAbsent(id, value) != null) throw new IllegalStateException("Duplicate registration " + id + " in " + key);
    }

    @Override public ResourceKey<Registry<V>> getRegistryKey() { return key; }
    @Override public V getValue(ResourceLocation id) { return entries.get(id); }
    @Override public boolean containsKey(ResourceLocation id) { return entries.containsKey(id); }
    @Override public Collection<V> getValues() { return entries.values(); }

    @Override
    public ResourceLocation getKey(V value) {
        return entries.entrySet().stream().filter(e -> e.getValue() == value).map(Map.Entry::getKey).findFirst().orElse(null);
    }
}
