/*
 * Follows the history and the rewind through a player's life. It covers sampling and its cap, a
 * lethal hit that is cancelled and restores the snapshot, and rewinds across levels and through
 * the capability. It also covers the cases where a hit or a death goes through. One sample arrives
 * within 20 ticks of joining and the next 200 ticks later, so tick(220) is the usual way to reach
 * two. A rewind sets a 6000-tick cooldown, and the messages the player sees are checked word for
 * word.
 */
package com.pelrorio.timewarp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelrorio.timewarp.enchantment.TimeWarpEnchantment;
import com.pelrorio.timewarp.init.TimeWarpItems;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

/** History, rewind on a lethal hit, rewind on death. */
class RewindTest extends Host {

    /**
     * Spawns the item at the player's current position and level, so each drop belongs to where
     * the player stands at that moment.
     */
    private ItemEntity drop(ServerPlayer player) {
        ItemEntity item = new ItemEntity(player.m_9236_(), player.m_20185_(), player.m_20186_(), player.m_20189_(), new ItemStack(Items.f_42585_));
        player.m_9236_().m_7967_(item);
        return item;
    }

    @Test
    void snapshotEveryTenSecondsAndHistoryCappedByRewindSeconds() {
        ServerPlayer player = join("HistoryCap", 0, 0);
        // Samples arrive at tick 20 and then every 200 ticks; 219 ticks still hold one, and tick
        // 220 adds the second.
        server.tick(20);
        assertEquals(1, TimeWarpEnchantment.getHistorySize(player));
        server.tick(199);
        assertEquals(1, TimeWarpEnchantment.getHistorySize(player));
        server.tick(1);
        assertEquals(2, TimeWarpEnchantment.getHistorySize(player));
        // Two more samples arrive in these 400 ticks, but a 10-second window keeps only two.
        server.tick(400);
        assertEquals(2, TimeWarpEnchantment.getHistorySize(player), "10 s of rewind keeps two samples");

        TimeWarpConfig.REWIND_SECONDS.set(30);
        // With a 30-second window, the 800 ticks let samples pile up to a cap of six.
        server.tick(800);
        assertEquals(6, TimeWarpEnchantment.getHistorySize(player), "30 s of rewind keeps six samples");
    }

    @Test
    void lethalHitRewindsToTheSnapshot() {
        ServerPlayer player = join("RewindFull", 4, 4);
        player.m_150109_().f_35974_.set(0, new ItemStack(TimeWarpItems.SCARLET_INGOT.get(), 3));
        player.f_36078_ = 5;
        ItemEntity oldDrop = drop(player);
        // The sample at tick 220 records this state: the position, three ingots, f_36078_ at 5,
        // and the first drop already on the ground.
        server.tick(220);
        var saved = player.m_20182_();

        player.m_6034_(saved.f_82479_ + 7, saved.f_82480_, saved.f_82481_);
        player.m_21153_(6.0F);
        player.m_36324_().m_38705_(4);
        player.f_36078_ = 9;
        player.m_150109_().f_35974_.set(0, ItemStack.f_41583_);
        // Nothing below reaches tick 420, so the tick-220 snapshot is still the latest when the
        // hit lands at tick 300.
        server.tick(30);
        ItemEntity newDrop = drop(player);
        server.tick(50);

        assertFalse(lethalHit(player), "the hit is cancelled");
        assertEquals(saved.f_82479_, player.m_20185_());
        // Health and food come back full at 20, not at the 6 and 4 set after the snapshot.
        assertEquals(20.0F, player.m_21223_());
        assertEquals(20, player.m_36324_().m_38702_());
        assertEquals(5, player.f_36078_);
        assertEquals(3, player.m_150109_().f_35974_.get(0).m_41613_());
        assertTrue(player.m_21023_(MobEffects.f_19611_) && player.m_21023_(MobEffects.f_19605_)
                && player.m_21023_(MobEffects.f_19617_) && player.m_21023_(MobEffects.f_19606_));
        assertEquals(1, player.m_21124_(MobEffects.f_19605_).m_19564_());
        assertEquals(6000L, TimeWarpEnchantment.getCooldownRemainingTicks(player));
        // The second drop came after the snapshot and is removed; the first existed before it and
        // stays.
        assertTrue(newDrop.m_213877_(), "an item dropped within the rewound 10 s vanishes");
        assertFalse(oldDrop.m_213877_(), "an older one stays");
        // The saved cooldown is a game-time deadline, so the stored value minus the current game
        // time gives the same 6000 ticks.
        assertEquals(6000L, TimeWarpSavedData.get(level).getCooldown(player.m_20148_()) - level.m_46467_());
    }

    @Test
    void rewindBringsThePlayerBackFromAnotherDimensionAndClearsTheDropsWhereTheHitLanded() {
        ServerPlayer player = join("RewindNether", 4, 4);
        server.tick(220);
        var saved = player.m_20182_();
        // The player moves into another level after the tick-220 snapshot, so the rewind must
        // restore both the level and the position.
        player.m_8999_(server.m_129880_(Level.f_46429_), 300, 70, 0, 0, 0);
        server.tick(20);
        ItemEntity netherDrop = drop(player);

        assertFalse(lethalHit(player));
        assertEquals(level, player.m_9236_());
        // Comparing the text of both vectors checks all three coordinates at once.
        assertEquals(saved.toString(), player.m_20182_().toString());
        assertTrue(netherDrop.m_213877_(), "the item dropped where the hit landed vanishes");
    }

    @Test
    void capabilityRewindRestoresItsOldestSnapshot() {
        ServerPlayer player = join("CapabilityRewind", 4, 4);
        double x = player.m_20185_();
        server.tick(20);
        player.m_6034_(x + 5, player.m_20186_(), player.m_20189_());
        // These 20 ticks end before the next sample at tick 220, so the only snapshot is the one
        // taken at x.
        server.tick(20);
        assertTrue(player.getCapability(TimeWarpProvider.CAP).orElse(null).tryRewind(player));
        assertEquals(x, player.m_20185_());
    }

    @Test
    void noSnapshotFromBeforeALogoutIsRestored() {
        ServerPlayer player = join("RewindRelog", 4, 4);
        server.tick(220);
        server.leave(player);
        ServerPlayer back = join("RewindRelog", 4, 4);
        // History recorded before leaving is not kept for the rejoined player, so the hit goes
        // through with 0 s of history.
        assertTrue(lethalHit(back));
        assertTrue(text(back.chat).contains("not enough history to rewind (0s of 10s)"), text(back.chat));
    }

    @Test
    void rewindTakesTheXpCostFromTheSnapshotLevel() {
        TimeWarpConfig.XP_COST.set(3);
        ServerPlayer player = join("RewindXp", 4, 4);
        player.f_36078_ = 10;
        server.tick(220);
        player.f_36078_ = 15;
        assertFalse(lethalHit(player));
        // The cost comes off the level stored in the snapshot: 10 - 3 = 7, not 15 - 3 = 12.
        assertEquals(7, player.f_36078_);
    }

    @Test
    void lethalHitRefusedOnCooldownWithoutHistoryOrWithoutEnchantment() {
        ServerPlayer again = join("RefusedCooldown", 4, 4);
        ServerPlayer fresh = join("RefusedHistory", 4, 4);
        server.tick(220);
        // plain joins here and also gets two samples in the next 220 ticks, so only its missing
        // enchantment sets it apart from fresh.
        ServerPlayer plain = join("RefusedPlain", 4, 0);
        server.tick(220);

        assertFalse(lethalHit(again));
        assertTrue(lethalHit(again), "on cooldown the second hit goes through");
        assertEquals(0.0F, again.m_21223_());

        // A player who joined on this tick has no sample yet, so the hit goes through with 0 s of
        // history.
        ServerPlayer newcomer = join("RefusedNewcomer", 4, 4);
        assertTrue(lethalHit(newcomer));
        assertTrue(text(newcomer.chat).contains("not enough history to rewind (0s of 10s)"), text(newcomer.chat));

        // With automatic rewind off, only a wearer of an enchanted piece is still rewound: plain
        // dies, and fresh does not.
        TimeWarpConfig.AUTO_REWIND_ON_FATAL.set(false);
        assertTrue(lethalHit(plain), "no enchanted piece and auto rewind off");
        assertFalse(lethalHit(fresh), "the enchanted set still rewinds");
    }

    @Test
    void aHitThatIsNotLethalChangesNothing() {
        ServerPlayer player = join("NotLethal", 4, 4);
        server.tick(220);
        player.m_6034_(3, 0, 3);
        // A 5-point hit returns true and leaves 15 of 20 health, so nothing is restored and no
        // cooldown starts.
        assertTrue(player.m_6469_(player.m_269291_().m_269264_(), 5.0F));
        assertEquals(15.0F, player.m_21223_());
        assertEquals(3.0, player.m_20185_());
        assertEquals(0L, TimeWarpEnchantment.getCooldownRemainingTicks(player));
    }

    @Test
    void deathNotRewoundByTheHurtHandlerIsRewoundOnDeath() {
        ServerPlayer player = join("DeathRewind", 4, 4);
        server.tick(220);
        double x = player.m_20185_();
        player.m_6034_(x + 4, 0, 0);
        // Calling the death path directly skips the hurt handler; the death handler still rewinds
        // and the player stays alive.
        player.m_6667_(player.m_269291_().m_269264_());
        assertFalse(player.isDead());
        assertEquals(x, player.m_20185_());
        assertEquals(6000L, TimeWarpEnchantment.getCooldownRemainingTicks(player));

        server.tick(20);
        // 20 ticks into the 6000-tick cooldown, 5980 ticks or 299 s remain, so this death goes
        // through and the history is emptied; the death path's messages are worded differently
        // from the hurt path's.
        player.m_6667_(player.m_269291_().m_269264_());
        assertTrue(player.isDead());
        assertEquals(0, TimeWarpEnchantment.getHistorySize(player), "no snapshot outlives the death");
        assertTrue(text(player.chat).contains("TimeWarp: rewind on cooldown (299s remaining)."), text(player.chat));

        ServerPlayer newcomer = join("DeathNoHistory", 4, 4);
        newcomer.m_6667_(newcomer.m_269291_().m_269264_());
        assertTrue(newcomer.isDead());
        assertTrue(text(newcomer.chat).contains("TimeWarp: insufficient history for rewind (0s / 10s)."), text(newcomer.chat));
    }

    @Test
    void rewindMessagesRenderInEnglish() {
        ServerPlayer player = join("RewindEnglish", 4, 4);
        server.tick(220);
        lethalHit(player);
        assertEquals("Time Warp pulled you back from death.", text(player.chat));
        // The 6000-tick cooldown is 300 s, shown as 5:00.
        assertEquals("Rewound! Next Time Warp in 5:00", text(player.actionBar));
    }
}
