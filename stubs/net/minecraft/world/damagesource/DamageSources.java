// Plain stand-in for the host class net.minecraft.world.damagesource.DamageSources.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.player.Player;

public class DamageSources {
    private final DamageSource generic = new DamageSource("generic");

    public DamageSource m_269264_() { return generic; }

    /**
     * The attacker is dropped here, unlike the game.
     */
    public DamageSource m_269075_(Player attacker) { return new DamageSource("player"); }
}
