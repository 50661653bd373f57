/*
 * Checks the cooldown that follows a rewind, as the player sees it. The first test covers the boss
 * bar with its m:ss countdown, the aura particles shown only while a rewind is available, and the
 * chat line when the cooldown ends. The others follow one cooldown through a logout, through a
 * restart with its deadline written straight into TimeWarpSavedData, and through a cooldown that
 * ran out before logout, checking the bar and the ticks left each time.
 */
package com.pelrorio.timewarp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelrorio.timewarp.enchantment.TimeWarpEnchantment;
import java.util.List;
import java.util.UUID;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.game.ClientboundBossEventPacket;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;

/** The cooldown boss bar, and the cooldown kept through logout, login and restart. */
class CooldownTest extends Host {

    private static List<String> bars(ServerPlayer player) {
        return player.f_8906_.shownBossBars().values().stream().map(b -> b.getName().getString()).toList();
    }

    /**
     * Clears the particle list first, so only particles from these ticks are counted.
     */
    private boolean aura(ServerPlayer player, int ticks) {
        level.particles.clear();
        server.tick(ticks);
        return level.particles.stream().anyMatch(p -> p.type() == ParticleTypes.f_123809_);
    }

    @Test
    void bossBarCountsDownThenTheEndIsAnnounced() {
        TimeWarpConfig.COOLDOWN_MINUTES.set(1);
        ServerPlayer player = join("BarCountdown", 4, 4);
        assertTrue(aura(player, 220), "the aura shows while a rewind is available");
        assertFalse(lethalHit(player));
        assertEquals(List.of("Time Warp Cooldown: 1:00"), bars(player));
        // A one-minute cooldown is 1200 ticks; 100 ticks in, 1100 remain, 55 s, so the bar reads
        // 0:55 and the aura stays off.
        assertFalse(aura(player, 100));
        assertEquals(List.of("Time Warp Cooldown: 0:55"), bars(player));

        // 100 + 1100 ticks reach the full 1200, so the cooldown ends, the bar goes away and the
        // saved cooldown reads 0.
        server.tick(1100);
        assertTrue(text(player.chat).endsWith("Time Warp is ready again."), text(player.chat));
        assertEquals(List.of(), bars(player));
        assertEquals(0L, TimeWarpSavedData.get(level).getCooldown(player.m_20148_()));
        assertTrue(aura(player, 40));
    }

    @Test
    void cooldownComesBackWithItsBarAfterLogoutAndLogin() {
        ServerPlayer player = join("BarRelog", 4, 4);
        server.tick(220);
        assertFalse(lethalHit(player));
        server.tick(100);
        server.leave(player);
        server.tick(50);

        ServerPlayer back = join("BarRelog", 4, 4);
        server.tick(1);
        // Only 100 of the 6000 ticks ran while online, leaving 5900 ticks or 295 s, shown as 4:55.
        assertEquals(List.of("Time Warp Cooldown: 4:55"), bars(back), "the 50 ticks offline do not count");
        server.tick(220);
        assertTrue(lethalHit(back), "still enforced");
    }

    @Test
    void cooldownInTheWorldsSavedDataIsEnforcedAfterARestart() {
        ServerPlayer player = join("BarRestart", 4, 4);
        UUID id = player.m_20148_();
        server.leave(player);
        // The cooldown is stored as a game-time deadline: 600 ticks ahead is 30 s, which the bar
        // shows after the restart.
        TimeWarpSavedData.get(level).putCooldown(id, level.m_46467_() + 600);
        server.stop();
        start();

        ServerPlayer back = join("BarRestart", 4, 4);
        assertEquals(List.of("Time Warp Cooldown: 0:30"), bars(back));
        server.tick(220);
        // 600 - 220 = 380 ticks remain, 19 s in whole seconds, which the refusal message reports.
        assertEquals(380L, TimeWarpEnchantment.getCooldownRemainingTicks(back));
        assertTrue(lethalHit(back), "refused while the saved cooldown runs");
        assertTrue(text(back.chat).contains("rewind on cooldown (19s remaining)"), text(back.chat));
    }

    @Test
    void cooldownThatEndedOnlineDoesNotComeBackAtLogin() {
        TimeWarpConfig.COOLDOWN_MINUTES.set(1);
        ServerPlayer player = join("BarEnded", 4, 4);
        server.tick(220);
        assertFalse(lethalHit(player));
        // The cooldown began at tick 220 and lasts 1200 ticks, so 1300 ticks let it end before the
        // logout.
        server.tick(1300);
        server.leave(player);

        ServerPlayer back = join("BarEnded", 4, 4);
        server.tick(20);
        assertEquals(List.of(), bars(back));
        assertEquals(0L, TimeWarpEnchantment.getCooldownRemainingTicks(back));
    }
}
