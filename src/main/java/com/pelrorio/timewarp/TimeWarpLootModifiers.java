/*
 * Declares the deferred register for global loot modifier codecs under the timewarp namespace. It
 * binds the id add_time_warp_book to AddTimeWarpBookModifier's codec, so loot modifier data can
 * name that type.
 */
package com.pelrorio.timewarp;

import com.mojang.serialization.Codec;

import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class TimeWarpLootModifiers {
    public static final DeferredRegister<Codec<? extends IGlobalLootModifier>> GLM =
        DeferredRegister.create(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, "timewarp");

    public static final RegistryObject<Codec<AddTimeWarpBookModifier>> ADD_BOOK =
        GLM.register("add_time_warp_book", () -> AddTimeWarpBookModifier.CODEC);
}
