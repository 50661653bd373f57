// Plain stand-in for the host class net.minecraft.commands.CommandSourceStack.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.function.Supplier;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class CommandSourceStack {
    private final CommandSource source;
    private final int permissionLevel;
    private final Entity entity;
    private final MinecraftServer server;

    public CommandSourceStack(CommandSource source, int permissionLevel, Entity entity, MinecraftServer server) {
        this.source = source; this.permissionLevel = permissionLevel; this.entity = entity; this.server = server;
    }

    public boolean m_6761_(int level) { return permissionLevel >= level; }

    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer player) return player;
        throw new CommandSyntaxException("A player is required to run this command here");
    }

    /**
     * broadcastToOps is ignored; Minecraft also tells operators.
     */
    public void m_288197_(Supplier<Component> message, boolean broadcastToOps) { source.m_213846_(message.get()); }

    /**
     * Restyles the caller's component in place; Minecraft styles a new wrapper.
     */
    public void m_81352_(Component message) {
        source.m_213846_(message instanceof MutableComponent m ? m.m_130940_(ChatFormatting.RED) : message);
    }
}
