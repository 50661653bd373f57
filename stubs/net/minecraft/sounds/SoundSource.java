// Plain stand-in for the host class net.minecraft.sounds.SoundSource.
package net.minecraft.sounds;

public enum SoundSource {
    /**
     * Minecraft has more sources than these, so ordinals differ.
     */
    MASTER, HOSTILE, NEUTRAL, PLAYERS, AMBIENT
}
