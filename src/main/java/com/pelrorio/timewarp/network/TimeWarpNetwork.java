/*
 * Registers RallentamentoKeyPacket on the TimeWarp.NETWORK channel, using an id taken from a
 * static counter.
 */
package com.pelrorio.timewarp.network;

import com.pelrorio.timewarp.TimeWarp;

public class TimeWarpNetwork {

    private static int id = 0;

    public static int nextId() {
        // Post-increment, so the first call returns 0 and each later call returns the next
        // integer; each call to register() uses up one id.
        return id++;
    }

    public static void register() {
        TimeWarp.NETWORK.registerMessage(
                nextId(),
                RallentamentoKeyPacket.class,
                RallentamentoKeyPacket::encode,
                RallentamentoKeyPacket::new,
                RallentamentoKeyPacket::handle
        );
    }
}
