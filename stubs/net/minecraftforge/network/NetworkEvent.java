// Plain stand-in for the host class net.minecraftforge.network.NetworkEvent.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;
import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    public static class Context {
        private final ServerPlayer sender;

        public Context(ServerPlayer sender) { this.sender = sender; }

        public ServerPlayer getSender() { return sender; }

        /** Runs the work on the server's main thread, at its next tick. */
        public CompletableFuture<Void> enqueueWork(Runnable work) {
            CompletableFuture<Void> done = new CompletableFuture<>();
            sender.m_20194_().execute(() -> { work.run(); done.complete(null); });
            return done;
        }

        /**
         * Ignores the flag, unlike Forge, which records whether the packet was handled.
         */
        public void setPacketHandled(boolean handled) {}
    }
}
