/*
 * Creates the Forge DeferredRegister that holds blocks under the "timewarp" namespace.
 */
package com.pelrorio.timewarp.init;

import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

public class TimeWarpBlocks {

    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "timewarp");
}
