/*
 * Declares a deferred enchantment register for "timewarp" and registers "time_warp", created
 * through TimeWarpEnchantment's no-argument constructor.
 */
package com.pelrorio.timewarp.init;

import com.pelrorio.timewarp.enchantment.TimeWarpEnchantment;

import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class TimeWarpEnchantments {

    public static final DeferredRegister<Enchantment> ENCHANTMENTS =
            DeferredRegister.create(ForgeRegistries.ENCHANTMENTS, "timewarp");

    /**
     * RallentamentoKeyPacket reads this through get(), which works only after the register has
     * fired.
     */
    public static final RegistryObject<Enchantment> TIME_WARP =
            ENCHANTMENTS.register("time_warp", TimeWarpEnchantment::new);
}
