package com.pelrorio.timewarp.world;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Handles {@link BlockEvent.BreakEvent} for two specific ore blocks.
 *
 * <p>The chance is computed as:
 * <pre>
 *   chance = 0.12 × (1 + 0.5 × fortune_level)
 * </pre>
 * When it reaches 1.0 or more, two particle bursts are spawned at the broken block.
 */
public class BreakEventHandler {

    /**
     * Runs for every block break, so the cheap early returns come before any enchantment lookup.
     */
    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        Level level = (Level) event.getLevel();
        if (level.m_5776_()) return;
        BlockState state = event.getState();
        if (!state.m_60713_(Blocks.f_50089_) && !state.m_60713_(Blocks.f_50722_)) return;

        Player player = event.getPlayer();
        // Fortune level of the main-hand item, 0 without a player
        int fortune = player == null ? 0 : EnchantmentHelper.m_44843_(Enchantments.f_44987_, player.m_21205_());
        float baseChance = 0.12F;
        // Fortune 0 gives 0.12 and Fortune 3 gives 0.3. The value first reaches 1.0 at level 15
        // (0.12 × 8.5 = 1.02), since level 14 gives only 0.96.
        float chance = baseChance * (1.0F + 0.5F * fortune);
        // The pattern binding supplies the ServerLevel needed for the particle calls, and other
        // Level types are skipped.
        if (chance >= 1.0F && level instanceof ServerLevel sl) {
            BlockPos pos = event.getPos();
            // The +0.5 offsets centre both bursts on the block rather than its corner.
            sl.m_8767_(ParticleTypes.f_123744_, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, 40,
                    0.6, 0.8, 0.6, 0.05);
            sl.m_8767_(ParticleTypes.f_123745_, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, 16,
                    0.4, 0.6, 0.4, 0.02);
        }
    }
}
