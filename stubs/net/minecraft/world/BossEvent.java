// Plain stand-in for the host class net.minecraft.world.BossEvent.
package net.minecraft.world;

import java.util.UUID;
import net.minecraft.network.chat.Component;

public abstract class BossEvent {
    private final UUID id = UUID.randomUUID();
    protected Component f_18840_;
    protected float f_146638_ = 1.0F;
    protected boolean f_18845_;

    protected BossEvent(Component name) { f_18840_ = name; }

    public UUID m_18860_() { return id; }
    public Component m_18861_() { return f_18840_; }
    /**
     * Name and progress changes send no packet here, unlike the game's server boss bar.
     */
    public void m_6456_(Component name) { f_18840_ = name; }
    public float m_142717_() { return f_146638_; }
    public void m_142711_(float progress) { f_146638_ = progress; }
    public BossEvent m_7006_(boolean createWorldFog) { f_18845_ = createWorldFog; return this; }

    public enum BossBarColor { PINK, BLUE, RED, GREEN, YELLOW, PURPLE, WHITE }

    public enum BossBarOverlay { PROGRESS, NOTCHED_6, NOTCHED_10 }
}
