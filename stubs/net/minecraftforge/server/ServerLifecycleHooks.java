// Plain stand-in for the host class net.minecraftforge.server.ServerLifecycleHooks.
package net.minecraftforge.server;

import net.minecraft.server.MinecraftServer;

public class ServerLifecycleHooks {
    static MinecraftServer currentServer;

    public static MinecraftServer getCurrentServer() { return currentServer; }

    /** Host side: the server sets itself on start and clears itself on stop. */
    public static void setCurrentServer(MinecraftServer server) { currentServer = server; }
}
