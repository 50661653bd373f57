/*
 * Drives /timewarp through the server's dispatcher as a player would type it, checking the text
 * sent and the value each run returns. Status is checked with fresh history, right after a rewind
 * and from the console. Rewind is checked for a plain member, for an operator, and for an operator
 * running it twice.
 */
package com.pelrorio.timewarp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;

/** /timewarp status and /timewarp rewind through the server's dispatcher. */
class CommandsTest extends Host {

    /**
     * Returns the dispatcher's result, which carries the 1 or 0 the handler returned.
     */
    private int run(ServerPlayer player, String command) {
        return server.m_129892_().m_230957_(player.m_20203_(), command);
    }

    @Test
    void statusReportsHistoryAndCooldown() {
        ServerPlayer player = join("CmdStatus", 4, 4);
        server.tick(250);
        assertEquals(1, run(player, "/timewarp status"));
        // 250 ticks hold two samples, 20 s at 10 s each, and the latest, from tick 220, is 30
        // ticks old, 1 s in whole seconds.
        assertEquals("Time Warp: 20s of history, latest snapshot 1s old, cooldown 0:00.", text(player.chat));

        lethalHit(player);
        server.tick(20);
        player.chat.clear();
        run(player, "/timewarp status");
        // After the rewind one sample remains, and 20 ticks into the 6000-tick cooldown 5980 ticks
        // are 299 s, printed as 4:59.
        assertEquals("Time Warp: 10s of history, latest snapshot 0s old, cooldown 4:59.", text(player.chat));

        server.m_129892_().m_230957_(server.m_129893_(), "/timewarp status");
        assertEquals("A player is required to run this command here", text(server.console));
    }

    @Test
    void rewindIsForOperatorsAndReportsFailure() {
        ServerPlayer op = join("CmdOperator", 4, 4);
        ServerPlayer member = join("CmdMember", 4, 4);
        server.m_6846_().op(op.m_20148_());
        server.tick(220);
        double x = op.m_20185_();
        // Moving the operator five blocks gives the rewind something to undo, so the check after
        // it can compare x.
        op.m_6034_(x + 5, 0, 0);

        assertEquals(0, run(member, "/timewarp rewind"));
        assertTrue(text(member.chat).startsWith("Unknown or incomplete command"), text(member.chat));

        assertEquals(1, run(op, "/timewarp rewind"));
        assertEquals(x, op.m_20185_());
        op.chat.clear();
        assertEquals(0, run(op, "/timewarp rewind"));
        assertEquals("Time Warp: the rewind could not be done.", text(op.chat));
    }
}
