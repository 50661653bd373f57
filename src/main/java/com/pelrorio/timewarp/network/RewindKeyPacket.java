package com.pelrorio.timewarp.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Inactive packet: the handler ignores its contents, and it is not registered in TimeWarpNetwork.
 */
@Deprecated
public final class RewindKeyPacket {

    // Costruttore di default
    private RewindKeyPacket() {}

    // -----------------------------
    // ENCODE (no payload)
    // -----------------------------
    public static void encode(RewindKeyPacket pkt, FriendlyByteBuf buf) {
        // nessun dato
    }

    // -----------------------------
    // DECODE (no payload)
    // -----------------------------
    public RewindKeyPacket(FriendlyByteBuf buf) {
        this();
    }

    // -----------------------------
    // HANDLER
    // -----------------------------
    public static void handle(RewindKeyPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        // disabilitato: non fare nulla, ma marca come gestito
        ctx.get().setPacketHandled(true);
    }
}
