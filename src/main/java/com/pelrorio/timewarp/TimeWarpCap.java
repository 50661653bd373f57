/*
 * Keeps each player's rewind buffer and cooldown, and drives the particle, chat and boss-bar
 * feedback around them. tick records one PlayerState snapshot per call while all four armor slots
 * carry the time_warp enchantment and no cooldown runs. tryRewind restores the oldest snapshot,
 * starts a 6000-tick cooldown, empties the buffer and announces the start, storing remaining ticks
 * in persistent player data and the absolute end in TimeWarpSavedData. Later tick calls refresh
 * the boss bar and, once now reaches cooldownEnd, reset it to 0, announce the end, drop the saved
 * entry and remove the bar.
 */
package com.pelrorio.timewarp;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundBossEventPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Player capability stored on every {@link ServerPlayer} that holds:
 * <ul>
 *   <li>The player's recent state buffer (positions, items, XP) for rewind</li>
 *   <li>The game time at which the rewind cooldown ends</li>
 * </ul>
 */
public class TimeWarpCap implements INBTSerializable<CompoundTag> {

    /**
     * Handle obtained from CapabilityManager through an anonymous CapabilityToken subclass, which
     * carries the TimeWarpCap type.
     */
    public static final Capability<TimeWarpCap> CAP =
            CapabilityManager.get(new CapabilityToken<>(){});

    /**
     * REWIND_TICKS fixes the buffer cap (REWIND_TICKS + 20 = 220 snapshots); COOLDOWN_TICKS is
     * both the cooldown length set by tryRewind and the value that counts as a full boss bar.
     */
    private static final int  REWIND_TICKS   = 200;     // 10 s at 20 TPS
    private static final long COOLDOWN_TICKS = 6000L;   // 5 min at 20 TPS

    // ── Boss-bar registry (server-side only, no client imports) ───────────────
    /** Active boss bars keyed by player UUID. */
    private static final Map<UUID, ServerBossEvent> bossBars = new HashMap<>();

    private static final ResourceLocation TIME_WARP_ENCHANT_ID =
            ResourceLocation.fromNamespaceAndPath("timewarp", "time_warp");
    /**
     * Looked up once at class initialisation; when it resolves to null, hasFullSet returns false
     * for every player, so nothing is ever recorded or rewound.
     */
    private static final Enchantment TIME_WARP_ENCHANT = ForgeRegistries.ENCHANTMENTS.getValue(TIME_WARP_ENCHANT_ID);

    /**
     * Absolute value on the m_46467_ scale at which the cooldown ends; 0 means no cooldown, and
     * tick relies on that to fire the expiry branch once and to resume recording.
     */
    private long cooldownEnd = 0L;

    /**
     * Oldest snapshot at the head, newest at the tail; tick appends and trims the head, tryRewind
     * reads the head and then clears everything.
     */
    private final Deque<PlayerState> history = new ArrayDeque<>();

    /**
     * Snapshot of one moment of a player's state, captured in the constructor and written back by
     * restore.
     */
    private static class PlayerState {
        final Vec3 pos;
        final BlockPos blockPos;
        final Direction facing;
        final float health, saturation, expProgress;
        final int foodLevel, selectedSlot, expLevel;
        final ItemStack[] inventory;

        PlayerState(ServerPlayer player) {
            this.pos          = player.m_20182_();
            this.health       = player.m_21223_();
            this.foodLevel    = player.m_36324_().m_38702_();
            this.saturation   = player.m_36324_().m_38722_();
            this.expProgress  = player.f_36080_;
            this.expLevel     = player.f_36078_;
            this.selectedSlot = player.m_150109_().f_35977_;
            this.blockPos     = player.m_20183_();
            this.facing       = player.m_6350_();
            // Slots 0 to 35 hold f_35974_, 36 to 39 the four f_35975_ entries and 40 holds
            // m_21206_(), so restore must read the same offsets.
            this.inventory    = new ItemStack[41];
            for (int i = 0; i < 36; i++)
                inventory[i] = player.m_150109_().f_35974_.get(i).m_41777_();
            for (int i = 0; i < 4; i++)
                inventory[36 + i] = player.m_150109_().f_35975_.get(i).m_41777_();
            inventory[40] = player.m_21206_().m_41777_();
        }

        /**
         * Writes position, health, food, experience and selected slot first, then the 41 stored
         * stacks, and only after the inventory lists are replaced calls m_38946_ on f_36096_.
         */
        void restore(ServerPlayer player) {
            player.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
            player.m_21153_(health);
            player.m_36324_().m_38705_(foodLevel);
            player.m_36324_().m_38717_(saturation);
            player.f_36078_   = expLevel;
            player.f_36080_ = expProgress;
            player.m_150109_().f_35977_ = selectedSlot;
            for (int i = 0; i < 36; i++)
                player.m_150109_().f_35974_.set(i, inventory[i].m_41777_());
            for (int i = 0; i < 4; i++)
                player.m_150109_().f_35975_.set(i, inventory[36 + i].m_41777_());
            // Snapshot slot 40 goes into index 0 of f_35976_.
            player.m_150109_().f_35976_.set(0, inventory[40].m_41777_());
            player.f_36096_.m_38946_();
        }
    }

    /**
     * Returns at once unless the full set is worn and cooldownEnd is not after now; otherwise
     * spawns three bursts of 6, 8 and 2 particles at 1.0 to 1.2 above m_20186_().
     */
    private void spawnAuraEffect(ServerPlayer player) {
        if (!hasFullSet(player) || cooldownEnd > player.m_9236_().m_46467_()) return;
        ServerLevel level = (ServerLevel) player.m_9236_();
        level.m_8767_(ParticleTypes.f_123809_,
                player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(), 6, 0.4, 0.6, 0.4, 0.03);
        level.m_8767_(ParticleTypes.f_123760_,
                player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(), 8, 0.4, 0.8, 0.4, 0.1);
        level.m_8767_(ParticleTypes.f_123745_,
                player.m_20185_(), player.m_20186_() + 1.2, player.m_20189_(), 2, 0.3, 0.5, 0.3, 0.01);
    }

    // ── Boss-bar helpers (server-only, safe) ─────────────────────────────────

    /**
     * Creates or updates the cooldown boss bar for the given player and sends
     * the add packet to the player's client.  Removes the bar when the
     * cooldown has expired.
     */
    public void updateBossBar(ServerPlayer player) {
        UUID uuid = player.m_20148_();
        long now  = player.m_9236_().m_46467_();

        // Covers both the never-started value 0 and an expired end; the bar leaves the shared map
        // before the remove packet goes out, so a later cooldown builds a fresh one.
        if (cooldownEnd <= now) {
            // Cooldown expired — remove bar
            ServerBossEvent bar = bossBars.remove(uuid);
            if (bar != null) {
                bar.m_6539_(player);
                try { player.f_8906_.m_9829_(ClientboundBossEventPacket.m_178641_(bar.m_18860_())); }
                catch (Exception ignored) {}
            }
            return;
        }

        // One bar per player UUID in the static map, created on first need with a purple progress
        // style; its name is replaced below on every call.
        ServerBossEvent bossEvent = bossBars.computeIfAbsent(uuid, u -> {
            ServerBossEvent ev = new ServerBossEvent(
                Component.m_237115_("timewarp.bossbar.title"),
                BossEvent.BossBarColor.PURPLE,
                BossEvent.BossBarOverlay.PROGRESS);
            ev.m_7006_(false);
            return ev;
        });

        // Example: 3000 ticks left gives ratio 3000 / 6000 = 0.5 and 150 seconds, i.e. minutes 2
        // and seconds 30, shown as "2:30"; the min clamp holds the ratio at 1.0 when cooldownEnd
        // lies over 6000 ticks ahead.
        long remaining = cooldownEnd - now;
        float ratio    = Math.min(1.0f, (float) remaining / (float) COOLDOWN_TICKS);
        long seconds   = remaining / 20L;
        long minutes   = seconds / 60L;
        seconds        = seconds % 60L;
        bossEvent.m_6456_(Component.m_237110_("timewarp.bossbar.cooldown",
                String.format("%d:%02d", minutes, seconds)));
        bossEvent.m_142711_(ratio);
        bossEvent.m_6543_(player);
        // The add packet is sent on every refresh, not only when the bar is new; a failed send is
        // only logged at debug level.
        try { player.f_8906_.m_9829_(ClientboundBossEventPacket.m_178639_(bossEvent)); }
        catch (Exception e) {
            TimeWarp.LOGGER.debug("TimeWarpCap.updateBossBar: failed to send boss add packet to {}: {}",
                player.m_7755_().getString(), e.getMessage());
        }
    }

    /** Removes the player's boss bar from the registry and from the client. */
    public void clearBossBar(ServerPlayer player) {
        // With no bar registered for this UUID, nothing is sent.
        ServerBossEvent bar = bossBars.remove(player.m_20148_());
        if (bar != null) {
            bar.m_6539_(player);
            try { player.f_8906_.m_9829_(ClientboundBossEventPacket.m_178641_(bar.m_18860_())); }
            catch (Exception e) { TimeWarp.LOGGER.debug("TimeWarpCap.clearBossBar: failed to send remove packet: {}", e.getMessage()); }
        }
    }

    // ── Announcements (server-safe) ──────────────────────────────────────────
    private void announceCooldownStart(ServerPlayer player) {
        // Same minutes:seconds formatting as the boss bar; returns early unless cooldownEnd is in
        // the future, so it must run after cooldownEnd has been set.
        long now = player.m_9236_().m_46467_();
        long remaining = cooldownEnd - now;
        if (remaining <= 0) return;
        long seconds = remaining / 20L;
        long mins = seconds / 60L;
        seconds = seconds % 60L;
        Component msg = Component.m_237110_("timewarp.message.cooldown_started",
            String.format("%d:%02d", mins, seconds));
        player.m_5661_(msg, false);  // system chat — visible to player
        player.m_5661_(msg, true);   // action-bar — prominent

        if (player.m_9236_() instanceof ServerLevel lvl) {
            lvl.m_8767_(ParticleTypes.f_123766_,
                player.m_20185_(), player.m_20186_() + 1, player.m_20189_(),
                40, 0.6, 0.6, 0.6, 0.02);
        }
        player.m_6330_(SoundEvents.f_12216_.m_203334_(),
            SoundSource.PLAYERS, 1.0f, 1.0f);
        TimeWarp.LOGGER.debug("TimeWarpCap.announceCooldownStart: notified {} (remainingTicks={})", player.m_7755_().getString(), remaining);
        // Stores a relative tick count under PlayerPersisted/TimeWarpCooldownRemaining, reusing
        // that compound when present so its other keys survive; setRemainingTicks can turn such a
        // count back into an absolute end.
        try {
            CompoundTag ptag = player.getPersistentData();
            CompoundTag persisted = ptag.m_128441_("PlayerPersisted") ? ptag.m_128469_("PlayerPersisted") : new CompoundTag();
            persisted.m_128356_("TimeWarpCooldownRemaining", remaining);
            ptag.m_128365_("PlayerPersisted", persisted);
            TimeWarp.LOGGER.debug("TimeWarpCap.announceCooldownStart: persisted remainingCooldownTicks={} for {}", remaining, player.m_7755_().getString());
        } catch (Throwable t) {
            TimeWarp.LOGGER.debug("TimeWarpCap.announceCooldownStart: failed to persist remaining ticks: {}", t.toString());
        }
        // Persist absolute cooldown end to the world's saved data
        try {
            // The absolute cooldownEnd goes to world saved data keyed by UUID; a failure in either
            // store is only logged and does not undo the messages already sent.
            if (player.m_9236_() instanceof ServerLevel lvl) {
                com.pelrorio.timewarp.TimeWarpSavedData sd = com.pelrorio.timewarp.TimeWarpSavedData.get(lvl);
                sd.putCooldown(player.m_20148_(), cooldownEnd);
                TimeWarp.LOGGER.debug("TimeWarpCap.announceCooldownStart: saved cooldownEnd={} to world data for {}", cooldownEnd, player.m_7755_().getString());
            }
        } catch (Throwable t) {
            TimeWarp.LOGGER.debug("TimeWarpCap.announceCooldownStart: failed to save to world data: {}", t.toString());
        }
    }

    private void announceCooldownEnd(ServerPlayer player) {
        Component msg = Component.m_237115_("timewarp.message.cooldown_ended");
        // The chat send is wrapped so an exception there still lets the action-bar message,
        // particles and sound run.
        try { player.m_213846_(msg); } catch (Exception ignored) {}
        player.m_5661_(msg, true);

        if (player.m_9236_() instanceof ServerLevel lvl) {
            lvl.m_8767_(ParticleTypes.f_123810_,
                player.m_20185_(), player.m_20186_() + 1, player.m_20189_(),
                60, 0.6, 1.0, 0.6, 0.05);
        }
        player.m_6330_(SoundEvents.f_12210_.m_203334_(),
            SoundSource.PLAYERS, 1.0f, 1.8f);
        TimeWarp.LOGGER.debug("TimeWarpCap.announceCooldownEnd: notified {}", player.m_7755_().getString());
    }

    // ── Tick ──────────────────────────────────────────────────────────────────
    public void tick(ServerPlayer player) {
        long now = player.m_9236_().m_46467_();

        // f_19797_ is the counter tested here: the bar refreshes at multiples of 20, the aura at
        // multiples of 40 and only with no cooldown.
        if ((player.f_19797_ % 20) == 0) {
            updateBossBar(player);
        }

        if (player.f_19797_ % 40 == 0 && cooldownEnd == 0) {
            spawnAuraEffect(player);
        }

        // Check if cooldown just expired
        if (cooldownEnd > 0 && now >= cooldownEnd) {
            // Zeroed before announcing and cleaning up so the branch fires once per cooldown; the
            // zero also lets the recording below resume in this same call.
            cooldownEnd = 0;
            announceCooldownEnd(player);
            // remove persisted cooldown since it has expired
            try {
                if (player.m_9236_() instanceof ServerLevel lvl) {
                    com.pelrorio.timewarp.TimeWarpSavedData sd = com.pelrorio.timewarp.TimeWarpSavedData.get(lvl);
                    sd.removeCooldown(player.m_20148_());
                    TimeWarp.LOGGER.debug("TimeWarpCap: removed saved cooldown for {}", player.m_7755_().getString());
                }
            } catch (Throwable t) {
                TimeWarp.LOGGER.debug("TimeWarpCap: failed to remove saved cooldown: {}", t.toString());
            }
            clearBossBar(player);
        }

        // Nothing is recorded while the set is incomplete or a cooldown runs, and since tryRewind
        // clears the buffer, each cooldown is followed by recording from empty.
        if (!hasFullSet(player) || cooldownEnd > 0) return;

        history.addLast(new PlayerState(player));
        // The 221st append drops the head, so the buffer never holds more than 220 snapshots.
        if (history.size() > REWIND_TICKS + 20)
            history.removeFirst();
    }

    // ── Rewind ────────────────────────────────────────────────────────────────
    public boolean tryRewind(ServerPlayer player) {
        // The oldest buffered snapshot is restored, up to REWIND_TICKS + 20 ticks back.
        if (cooldownEnd > player.m_9236_().m_46467_() || history.isEmpty())
            return false;

        // The head is the oldest entry, so the rewind reaches as far back as the buffer does: 220
        // calls once full, fewer if recording began recently.
        PlayerState state = history.getFirst();
        state.restore(player);

        ((ServerLevel) player.m_9236_()).m_8767_(
                ParticleTypes.f_123789_,
                player.m_20185_(), player.m_20186_() + 1, player.m_20189_(),
                120, 0.6, 1.0, 0.6, 0.2);

        player.m_6330_(SoundEvents.f_11852_, SoundSource.PLAYERS, 1.2f, 0.8f);

        // Must precede updateBossBar and announceCooldownStart, which both derive the remaining
        // time from it; now 10000 gives cooldownEnd 16000.
        cooldownEnd = player.m_9236_().m_46467_() + COOLDOWN_TICKS;
        updateBossBar(player);
        // Clearing after the restore keeps the same snapshots from being used for a second rewind.
        history.clear();

        // Notify cooldown start (text + particles + sound)
        announceCooldownStart(player);
        player.m_5661_(Component.m_237115_("timewarp.message.rewind"), true);
        return true;
    }

    // ── Full-set check ────────────────────────────────────────────────────────
    public boolean hasFullSet(Player player) {
        // Each of the four armor slots needs a time_warp level above 0; one empty or unenchanted
        // slot fails the check.
        if (TIME_WARP_ENCHANT == null) return false;
        return player.m_6844_(EquipmentSlot.HEAD).getEnchantmentLevel(TIME_WARP_ENCHANT) > 0
                && player.m_6844_(EquipmentSlot.CHEST).getEnchantmentLevel(TIME_WARP_ENCHANT) > 0
                && player.m_6844_(EquipmentSlot.LEGS).getEnchantmentLevel(TIME_WARP_ENCHANT) > 0
                && player.m_6844_(EquipmentSlot.FEET).getEnchantmentLevel(TIME_WARP_ENCHANT) > 0;
    }

    public long getCooldownEnd() { return cooldownEnd; }
    public void setCooldownEnd(long time) { cooldownEnd = time; }

    /**
     * Set the stored cooldown based on remaining ticks (relative to current server time).
     */
    public void setRemainingTicks(long ticks, ServerPlayer player) {
        // Zero or negative counts clear the cooldown; otherwise 1200 remaining ticks at now 50000
        // give cooldownEnd 51200.
        if (ticks <= 0) {
            cooldownEnd = 0L;
            return;
        }
        long now = player.m_9236_().m_46467_();
        cooldownEnd = now + ticks;
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag nbt = new CompoundTag();
        // Only cooldownEnd is written; the history buffer is not part of the tag.
        nbt.m_128356_("CooldownEnd", cooldownEnd);
        return nbt;
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        // Replaces only cooldownEnd; the history buffer is left as it is.
        cooldownEnd = nbt.m_128454_("CooldownEnd");
    }
}
