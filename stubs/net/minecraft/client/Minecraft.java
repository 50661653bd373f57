// Plain stand-in for the host class net.minecraft.client.Minecraft.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

/** The client of this one process: its key mappings, its renderers and the player it plays on the integrated server. */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    public final Map<EntityType<?>, EntityRendererProvider<?>> rendererProviders = new HashMap<>();
    public final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
    /** The server-side player this client is connected as. */
    public ServerPlayer player;

    public static Minecraft m_91087_() { return INSTANCE; }

    /** Builds every registered renderer, as a resource reload does. */
    public void createEntityRenderers() {
        rendererProviders.forEach((type, provider) -> renderers.put(type, provider.m_174009_(new EntityRendererProvider.Context())));
    }

    /** A key press reaches every mapping bound to that key. */
    public void pressKey(int key) { keyMappings.stream().filter(k -> k.getKey() == key).forEach(KeyMapping::click); }

    /**
     * Only posts the two client tick events; the game's client also runs its own tick logic.
     */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }
}
