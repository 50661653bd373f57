// Plain stand-in for the host class net.minecraft.server.network.ServerGamePacketListenerImpl.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBossEventPacket;

/** The player's connection: packets sent to the client are recorded in order. */
public class ServerGamePacketListenerImpl {
    public final List<Packet<?>> sent = new ArrayList<>();

    public void m_9829_(Packet<?> packet) { sent.add(packet); }

    /** The boss bars the client shows after the packets sent so far. */
    public Map<UUID, ClientboundBossEventPacket> shownBossBars() {
        Map<UUID, ClientboundBossEventPacket> shown = new LinkedHashMap<>();
        for (Packet<?> p : sent) {
            if (!(p instanceof ClientboundBossEventPacket b)) continue;
            if (b.isRemove()) shown.remove(b.getId()); else shown.put(b.getId(), b);
        }
        return shown;
    }
}
