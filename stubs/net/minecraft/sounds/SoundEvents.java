// Plain stand-in for the host class net.minecraft.sounds.SoundEvents.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent f_11679_ = sound("item.armor.equip_netherite");
    public static final SoundEvent f_11739_ = sound("block.beacon.power_select");
    public static final SoundEvent f_11852_ = sound("entity.enderman.teleport");
    public static final Holder.Reference<SoundEvent> f_12210_ = new Holder.Reference<>(sound("block.note_block.bell"));
    public static final Holder.Reference<SoundEvent> f_12216_ = new Holder.Reference<>(sound("block.note_block.pling"));
    public static final SoundEvent f_12275_ = sound("entity.player.levelup");
    public static final SoundEvent f_144243_ = sound("block.amethyst_block.chime");

    /**
     * These events go into no registry here, unlike the game's, which registers each one.
     */
    private static SoundEvent sound(String name) { return new SoundEvent(new ResourceLocation(name)); }
}
