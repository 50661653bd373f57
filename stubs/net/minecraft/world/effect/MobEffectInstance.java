// Plain stand-in for the host class net.minecraft.world.effect.MobEffectInstance.
package net.minecraft.world.effect;

public class MobEffectInstance {
    private final MobEffect effect;
    private int duration;
    private final int amplifier;

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) {
        // Ambient and visible are dropped; Minecraft keeps both.
        this.effect = effect; this.duration = duration; this.amplifier = amplifier;
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier) { this(effect, duration, amplifier, false, true); }

    public MobEffect m_19544_() { return effect; }
    public int m_19564_() { return amplifier; }

    /** Counts one tick down; false once the effect has run out. */
    public boolean tickDown() { return duration == Integer.MAX_VALUE || --duration > 0; }

    /** A stronger effect, or an as strong and longer one, replaces this one. */
    public boolean isWeakerThan(MobEffectInstance other) {
        return other.amplifier > amplifier || (other.amplifier == amplifier && other.duration > duration);
    }
}
