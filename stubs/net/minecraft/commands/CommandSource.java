// Plain stand-in for the host class net.minecraft.commands.CommandSource.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;

public interface CommandSource {
    void m_213846_(Component message);
}
