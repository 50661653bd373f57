// Plain stand-in for the host class net.minecraft.server.level.ServerBossEvent.
package net.minecraft.server.level;

import java.util.LinkedHashSet;
import java.util.Set;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundBossEventPacket;
import net.minecraft.world.BossEvent;

public class ServerBossEvent extends BossEvent {
    private final Set<ServerPlayer> players = new LinkedHashSet<>();

    /**
     * Color and overlay are dropped in this stub, while the game's boss bar keeps both.
     */
    public ServerBossEvent(Component name, BossBarColor color, BossBarOverlay overlay) { super(name); }

    public void m_6543_(ServerPlayer player) {
        if (players.add(player)) player.f_8906_.m_9829_(ClientboundBossEventPacket.m_178639_(this));
    }

    public void m_6539_(ServerPlayer player) {
        if (players.remove(player)) player.f_8906_.m_9829_(ClientboundBossEventPacket.m_178641_(m_18860_()));
    }
}
