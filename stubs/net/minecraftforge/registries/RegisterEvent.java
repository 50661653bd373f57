// Plain stand-in for the host class net.minecraftforge.registries.RegisterEvent.
package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.Event;

/** Fired on the mod bus once for each registry, when the loader fills it. */
public class RegisterEvent extends Event {
    private final ForgeRegistry<?> registry;

    RegisterEvent(ForgeRegistry<?> registry) { this.registry = registry; }

    public ForgeRegistry<?> getRegistry() { return registry; }

    /** Fires the event for every registry known so far. */
    public static void fireAll(net.minecraftforge.eventbus.api.IEventBus modBus) {
        for (ForgeRegistry<?> r : ForgeRegistry.ALL.values().toArray(new ForgeRegistry<?>[0])) modBus.post(new RegisterEvent(r));
    }
}
