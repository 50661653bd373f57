/*
 * Checks the two powers of the Scarlet set. The first is the effects on a full-set wearer together
 * with a slow on nearby mobs. The second is the Z key, which slows mobs around the wearer once per
 * cooldown. Each test keeps a player without the full set beside the wearer to show that nothing
 * reaches them.
 */
package com.pelrorio.timewarp;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.monster.Zombie;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** The full Scarlet set and the slow-mobs key. */
class ScarletSetTest extends Host {

    @Test
    void fullSetGivesItsEffectsAndSneakingSlowsNearbyMobs() {
        ServerPlayer full = join("SetFull", 4, 0);
        ServerPlayer partial = join("SetPartial", 3, 0);
        // The zombies stand 7 and 9 blocks away, so the slowing range ends somewhere between the
        // two.
        Zombie near = zombie(full, 7), far = zombie(full, 9);
        full.m_20260_(true);
        server.tick(20);
        assertTrue(full.m_21023_(MobEffects.f_19611_) && full.m_21023_(MobEffects.f_19605_));
        assertFalse(partial.m_21023_(MobEffects.f_19611_) || partial.m_21023_(MobEffects.f_19605_));
        assertTrue(near.m_21023_(MobEffects.f_19597_));
        assertFalse(far.m_21023_(MobEffects.f_19597_));
        assertFalse(partial.m_21023_(MobEffects.f_19597_), "players are not slowed");
    }

    /**
     * One client tick runs before one server tick, so the key press is sent before the server tick
     * that acts on it.
     */
    private void pressZ(ServerPlayer player) {
        Minecraft client = Minecraft.m_91087_();
        client.player = player;
        client.pressKey(GLFW.GLFW_KEY_Z);
        client.tick();
        server.tick();
    }

    @Test
    void slowMobsKeySlowsMobsWithinFiveBlocksThenCoolsDown() {
        ServerPlayer player = join("KeyFull", 4, 1);
        ServerPlayer other = join("KeyOther", 0, 0);
        // At 4 and 6 blocks the zombies sit on either side of the five-block range.
        Zombie near = zombie(player, 4), far = zombie(player, 6);
        pressZ(player);
        assertTrue(near.m_21023_(MobEffects.f_19597_));
        assertFalse(far.m_21023_(MobEffects.f_19597_));
        assertFalse(other.m_21023_(MobEffects.f_19597_));

        // Removing the slow first means any slow seen after the second press could only have come
        // from that press.
        near.m_21195_(MobEffects.f_19597_);
        pressZ(player);
        assertFalse(near.m_21023_(MobEffects.f_19597_), "a second press within 30 s does nothing");

        Zombie nearOther = zombie(other, 2);
        pressZ(other);
        assertFalse(nearOther.m_21023_(MobEffects.f_19597_), "nothing without the set");
    }
}
