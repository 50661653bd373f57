// Plain stand-in for the host class net.minecraftforge.registries.DeferredRegister.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

public class DeferredRegister<T> {
    private final ForgeRegistry<T> registry;
    private final String modid;
    private final Map<ResourceLocation, Supplier<? extends T>> entries = new LinkedHashMap<>();

    private DeferredRegister(ForgeRegistry<T> registry, String modid) { this.registry = registry; this.modid = modid; }

    public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modid) {
        return new DeferredRegister<>((ForgeRegistry<B>) registry, modid);
    }

    public static <B> DeferredRegister<B> create(ResourceKey<? extends Registry<B>> key, String modid) {
        return new DeferredRegister<>(ForgeRegistry.of(key), modid);
    }

    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> sup) {
        ResourceLocation id = new ResourceLocation(modid, name);
        // Forge rejects a repeated name, while this stub overwrites the earlier supplier.
        entries.put(id, sup);
        return new RegistryObject<>(id, registry);
    }

    /** Fills the registry when the loader fires its RegisterEvent on this bus. */
    public void register(IEventBus bus) {
        // Forge refuses a second bus, while this stub adds another listener each time.
        bus.addListener((RegisterEvent event) -> {
            if (event.getRegistry() == registry) entries.forEach((id, sup) -> registry.register(id, sup.get()));
        });
    }
}
