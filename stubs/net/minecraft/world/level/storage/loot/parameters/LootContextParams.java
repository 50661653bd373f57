// Plain stand-in for the host class net.minecraft.world.level.storage.loot.parameters.LootContextParams.
package net.minecraft.world.level.storage.loot.parameters;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Only the block_state parameter is defined here; Minecraft's class declares many more.
 */
public class LootContextParams {
    public static final LootContextParam<BlockState> f_81461_ = new LootContextParam<>(new ResourceLocation("block_state"));
}
