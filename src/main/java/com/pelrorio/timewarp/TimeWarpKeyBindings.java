/*
 * Client-only setup for Time Warp. Its handlers on the mod bus register the Z key mapping and the
 * Chronolord renderer during startup. The nested ForgeEvents class listens on the game bus and, on
 * each client tick, sends the server one RallentamentoKeyPacket per press of that key. The server
 * side decides what the packet does.
 */
package com.pelrorio.timewarp;

import com.pelrorio.timewarp.entity.ChronolordEntity;
import com.pelrorio.timewarp.init.TimeWarpEntities;
import com.pelrorio.timewarp.network.RallentamentoKeyPacket;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = "timewarp",value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)

@OnlyIn(Dist.CLIENT)
public class TimeWarpKeyBindings {

    /**
     * Default key Z. Its name and category are translation keys, and players can rebind it in the
     * controls screen.
     */
    public static final KeyMapping RALLENTAMENTO_MOB = new KeyMapping(
            "key.timewarp.rallentamento_mob",
            GLFW.GLFW_KEY_Z,
            "key.categories.timewarp"
    );

    private static final ResourceLocation CHRONOLORD_TEXTURE =
            ResourceLocation.fromNamespaceAndPath("timewarp", "textures/entity/chronolord.png");

    @SubscribeEvent
    public static void registerKeyBindings(RegisterKeyMappingsEvent event) {
        // A mapping not registered here never appears in the controls screen and never reports
        // presses.
        event.register(RALLENTAMENTO_MOB);
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // A humanoid model over the vanilla zombie layer
        event.registerEntityRenderer(TimeWarpEntities.CHRONOLORD.get(), ctx -> new HumanoidMobRenderer<ChronolordEntity, HumanoidModel<ChronolordEntity>>(
                ctx, new HumanoidModel<>(ctx.m_174023_(ModelLayers.f_171223_)), 0.5F) {
            @Override
            public ResourceLocation m_5478_(ChronolordEntity entity) {
                return CHRONOLORD_TEXTURE;
            }
        });
    }

    /**
     * No bus is given here, so the default game bus applies. Client tick events fire there and
     * would never reach the mod-bus outer class.
     */
    @Mod.EventBusSubscriber(modid = "timewarp", value = Dist.CLIENT)
    public static class ForgeEvents {

        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            // One packet per press; the server checks the armour and the cooldown.
            while (RALLENTAMENTO_MOB.m_90859_()) {
                TimeWarp.NETWORK.sendToServer(new RallentamentoKeyPacket());
            }
        }
    }
}
