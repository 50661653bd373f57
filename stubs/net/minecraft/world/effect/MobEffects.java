// Plain stand-in for the host class net.minecraft.world.effect.MobEffects.
package net.minecraft.world.effect;

public class MobEffects {
    public static final MobEffect f_19597_ = new MobEffect("slowness");
    public static final MobEffect f_19605_ = new MobEffect("regeneration");
    public static final MobEffect f_19606_ = new MobEffect("resistance");
    public static final MobEffect f_19611_ = new MobEffect("night_vision");
    public static final MobEffect f_19617_ = new MobEffect("absorption");
}
