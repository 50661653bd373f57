/*
 * Checks two world rules. A furnace holding the netherite ingredient accepts only one fuel and
 * hands any other back to the player with a red action-bar warning. Breaking certain blocks with a
 * Fortune 15 tool spawns two particle bursts at the block centre. Each helper call builds its
 * scene afresh, so the calls in one test share only the player and what has been sent to them.
 */
package com.pelrorio.timewarp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelrorio.timewarp.init.TimeWarpItems;
import java.util.List;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.inventory.FurnaceMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

/** The furnace rule and the ore particles. */
class WorldRulesTest extends Host {

    /**
     * Fills a new three-slot furnace with one ingredient and eight fuel, runs the m_38946_ call
     * once, and returns what stayed in the fuel slot.
     */
    private ItemStack fuelLeft(ServerPlayer player, Item ingredient, Item fuel) {
        FurnaceMenu furnace = new FurnaceMenu(new SimpleContainer(3));
        player.openMenu(furnace);
        furnace.m_38853_(0).m_5852_(new ItemStack(ingredient));
        furnace.m_38853_(1).m_5852_(new ItemStack(fuel, 8));
        furnace.m_38946_();
        return furnace.m_38853_(1).m_7993_();
    }

    @Test
    void netheriteTakesOnlyBlazeRods() {
        ServerPlayer player = join("Furnace", 0, 0);
        assertTrue(fuelLeft(player, Items.f_42418_, Items.f_42413_).m_41619_());
        // The refused fuel lands back in the player's first inventory slot with its full count of
        // 8.
        assertEquals(8, player.m_150109_().f_35974_.get(0).m_41613_(), "the coal goes back to the player");
        MutableComponent message = (MutableComponent) player.actionBar.get(0);
        assertEquals("Only blaze rods can fuel a furnace smelting netherite.", message.getString());
        assertEquals(List.of(ChatFormatting.RED), message.getStyle());

        // The second fuel stays in the slot, and so does the first fuel when the ingredient is a
        // Scarlet ingot; neither call sends a warning, so the action bar still holds one message.
        assertEquals(Items.f_42585_, fuelLeft(player, Items.f_42418_, Items.f_42585_).m_41720_());
        assertEquals(Items.f_42413_, fuelLeft(player, TimeWarpItems.SCARLET_INGOT.get(), Items.f_42413_).m_41720_());
        assertEquals(1, player.actionBar.size());
    }

    private long bursts(ServerPlayer player, Block block, int fortune) {
        // Every call reuses this position, so the particle filter below can match on its centre,
        // 3.5 and 60.5.
        BlockPos pos = new BlockPos(3, 60, 3);
        level.m_7731_(pos, block.m_49966_(), 3);
        ItemStack tool = new ItemStack(TimeWarpItems.SCARLET_BLADE.get());
        tool.m_41663_(Enchantments.f_44987_, fortune);
        player.m_150109_().f_35974_.set(0, tool);
        // Clearing just before the break leaves only this break's particles to count.
        level.particles.clear();
        player.f_8941_.m_9280_(pos);
        return level.particles.stream().filter(p -> p.x() == 3.5 && p.y() == 60.5
                && (p.type() == ParticleTypes.f_123744_ || p.type() == ParticleTypes.f_123745_)).count();
    }

    @Test
    void oreBreakSpawnsTwoBurstsOnlyWithFortuneFifteen() {
        ServerPlayer player = join("Miner", 0, 0);
        assertEquals(2, bursts(player, Blocks.f_50089_, 15));
        assertEquals(2, bursts(player, Blocks.f_50722_, 15));
        // Fortune 3 gives no bursts, and the third block gives none even at 15.
        assertEquals(0, bursts(player, Blocks.f_50089_, 3));
        assertEquals(0, bursts(player, Blocks.f_50069_, 15));
    }
}
