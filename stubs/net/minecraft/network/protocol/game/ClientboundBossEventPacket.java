// Plain stand-in for the host class net.minecraft.network.protocol.game.ClientboundBossEventPacket.
package net.minecraft.network.protocol.game;

import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.BossEvent;

/** An add packet carries the bar's name and progress as they were when it was made. */
public class ClientboundBossEventPacket implements Packet<Object> {
    private final UUID id;
    private final Component name;
    private final float progress;

    private ClientboundBossEventPacket(UUID id, Component name, float progress) { this.id = id; this.name = name; this.progress = progress; }

    public static ClientboundBossEventPacket m_178639_(BossEvent event) {
        return new ClientboundBossEventPacket(event.m_18860_(), event.m_18861_(), event.m_142717_());
    }

    public static ClientboundBossEventPacket m_178641_(UUID id) { return new ClientboundBossEventPacket(id, null, 0.0F); }

    public UUID getId() { return id; }
    public boolean isRemove() { return name == null; }
    public Component getName() { return name; }
    public float getProgress() { return progress; }
}
