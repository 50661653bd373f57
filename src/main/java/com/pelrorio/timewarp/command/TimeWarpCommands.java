/*
 * Builds the /timewarp tree so that each branch reads or changes the calling player's Time Warp
 * state through static calls on TimeWarpEnchantment. Both branches need a player as the source,
 * and the 1 or 0 each returns becomes the command result.
 */
package com.pelrorio.timewarp.command;

import com.pelrorio.timewarp.enchantment.TimeWarpEnchantment;

import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;

/**
 * The /timewarp command: "status" for any player, "rewind" for operators (permission level 2).
 */
public class TimeWarpCommands {

    public static void register(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.m_82127_("timewarp")
            .then(Commands.m_82127_("status").executes(ctx -> {
                ServerPlayer player = ctx.getSource().m_81375_();
                // Seconds of history, age of the latest snapshot, and the cooldown left as m:ss.
                long history = (long) TimeWarpEnchantment.getHistorySize(player) * TimeWarpEnchantment.SAMPLE_INTERVAL_SECONDS;
                // Ticks become whole seconds at 20 per second: 5980 ticks give 299 s, printed
                // below as 4:59, and %02d keeps 65 s as 1:05.
                long cooldownSec = TimeWarpEnchantment.getCooldownRemainingTicks(player) / 20L;
                ctx.getSource().m_288197_(() -> Component.m_237110_("timewarp.command.status", history,
                        TimeWarpEnchantment.getLatestSavedAgeSeconds(player),
                        String.format("%d:%02d", cooldownSec / 60, cooldownSec % 60)), false);
                return 1;
            }))
            .then(Commands.m_82127_("rewind").requires(source -> source.m_6761_(2)).executes(ctx -> {
                ServerPlayer player = ctx.getSource().m_81375_();
                // On failure a message goes back to the source and 0 is returned, as on a second
                // rewind run straight after the first.
                if (TimeWarpEnchantment.tryRewind(player, player.m_269291_().m_269264_())) return 1;
                ctx.getSource().m_81352_(Component.m_237115_("timewarp.command.rewind_failed"));
                return 0;
            })));
    }
}
