package com.pelrorio.timewarp;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = "timewarp",value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)

@OnlyIn(Dist.CLIENT)
public class TimeWarpKeyBindings {

    /**
     * Defaults to the Z key; the name and category are translation keys.
     */
    public static final KeyMapping RALLENTAMENTO_MOB = new KeyMapping(
            "key.timewarp.rallentamento_mob",
            GLFW.GLFW_KEY_Z,
            "key.categories.timewarp"
    );

    @SubscribeEvent
    public static void registerKeyBindings(RegisterKeyMappingsEvent event) {
        // Must be registered on the mod bus during this event or the key will not appear in the
        // controls menu.
        event.register(RALLENTAMENTO_MOB);
    }
}
