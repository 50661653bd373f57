package com.pelrorio.timewarp.enchantment;

import com.pelrorio.timewarp.ScarletRobeMaterial;
import com.pelrorio.timewarp.TimeWarp;
import com.pelrorio.timewarp.TimeWarpCap;
import com.pelrorio.timewarp.TimeWarpConfig;
import com.pelrorio.timewarp.TimeWarpProvider;
import com.pelrorio.timewarp.TimeWarpSavedData;
import com.pelrorio.timewarp.init.TimeWarpEnchantments;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundBossEventPacket;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * The Time Warp enchantment and its rewind engine.
 *
 * It does three jobs:
 *   1. Defines what the Time Warp enchantment is (properties and valid items).
 *   2. Saves a snapshot of a player's state, at most once every 10 seconds.
 *   3. Performs the actual time rewind when called.
 *
 * HOW THE REWIND WORKS:
 *   savePlayerState() copies the player's current HP, position, inventory, XP etc.
 *   into a per-player history in memory.
 *
 *   When a rewind is triggered, tryRewind() walks that history back by however many
 *   samples cover the requested seconds, then calls restore() to push those saved
 *   values back onto the player.
 *
 * SAMPLING & HISTORY:
 *   Samples are stored newest-first in an ArrayDeque. The deque is capped so old
 *   samples are discarded as new ones are added.
 */
public class TimeWarpEnchantment extends Enchantment {

    // ══════════════════════════════════════════════════════════════════════════
    //  RUNTIME DATA MAPS (server-side only, keyed by player UUID)
    // ══════════════════════════════════════════════════════════════════════════

    // Stores the world-game-time at which each player's cooldown will end.
    // If COOLDOWN.get(uuid) > current gameTime, the player is still on cooldown.
    private static final Map<UUID, Long> COOLDOWN = new HashMap<>();

    // Stores the TOTAL length of each player's cooldown period (in ticks).
    // This lets us calculate the 0–100% progress value for the boss bar.
    private static final Map<UUID, Long> COOLDOWN_LENGTH = new HashMap<>();

    // One ServerBossEvent per player — it's the progress bar that appears on screen.
    private static final Map<UUID, ServerBossEvent> BOSSBARS = new HashMap<>();

    // This is the "rewind tape". Each player has a deque of SavedState snapshots.
    // New snapshots are added to the FRONT; old ones are dropped from the BACK.
    // Index 0 = most recent, larger index = further into the past.
    private static final Map<UUID, Deque<SavedState>> HISTORY = new HashMap<>();

    // How often we save a snapshot, in seconds. 10s means we have a maximum
    // rewind granularity of 10 seconds.
    public static final int SAMPLE_INTERVAL_SECONDS = 10;

    // ══════════════════════════════════════════════════════════════════════════
    //  CONSTRUCTOR
    // ══════════════════════════════════════════════════════════════════════════

    /**
     * Registers this enchantment with its rarity, category, and valid armor slots.
     * All four armor slots are listed so the enchantment works regardless of
     * which armor piece you put it on.
     */
    public TimeWarpEnchantment() {
        super(Rarity.VERY_RARE, EnchantmentCategory.ARMOR,
                new EquipmentSlot[]{EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET});
    }

    // ══════════════════════════════════════════════════════════════════════════
    //  ENCHANTMENT PROPERTY OVERRIDES
    // ══════════════════════════════════════════════════════════════════════════

    /** Maximum level of the enchantment — it's a single-level effect (just I). */
    @Override public int m_6586_() { return 1; }

    /** Discoverable: can show up in the enchanting table and random loot. */
    @Override public boolean m_6592_() { return true; }

    /** Tradeable: can be offered by villagers. */
    @Override public boolean m_6594_() { return true; }

    /** Not a treasure-only enchantment. */
    @Override public boolean m_6591_() { return false; }

    /**
     * The enchantment can ONLY appear on ArmorItems (helmet, chestplate, leggings, boots).
     * Without this, it would be valid on swords, tools, etc.
     */
    @Override
    public boolean m_6081_(ItemStack stack) {
        return stack.m_41720_() instanceof ArmorItem;
    }

    // ══════════════════════════════════════════════════════════════════════════
    //  MAIN REWIND ENTRY POINT
    // ══════════════════════════════════════════════════════════════════════════

    /**
     * Attempts to rewind a player using the configured rewind length.
     *
     * The configured seconds are doubled when every worn armor piece is Scarlet Robe
     * armor carrying the enchantment; then this delegates to the full
     * tryRewind(player, source, seconds).
     *
     * @param player  The player to rewind.
     * @param source  The DamageSource involved.
     * @return true if the rewind happened, false otherwise.
     */
    public static boolean tryRewind(Player player, DamageSource source) {
        int baseSeconds = TimeWarpConfig.REWIND_SECONDS.get();

        boolean fullScarletWithEnchant = true;
        for (ItemStack armor : player.m_6168_()) {
            if (!(armor.m_41720_() instanceof ArmorItem ai)
                    || ai.m_40401_() != ScarletRobeMaterial.INSTANCE
                    || armor.getEnchantmentLevel(TimeWarpEnchantments.TIME_WARP.get()) <= 0) {
                fullScarletWithEnchant = false;
                break;
            }
        }
        // Doubles only when all four armor slots are enchanted Scarlet Robe pieces; an empty slot
        // fails the instanceof check and ends the loop early.
        int desiredSeconds = baseSeconds * (fullScarletWithEnchant ? 2 : 1);
        return tryRewind(player, source, desiredSeconds);
    }

    // ══════════════════════════════════════════════════════════════════════════
    //  CORE REWIND LOGIC
    // ══════════════════════════════════════════════════════════════════════════

    /**
     * The real rewind implementation. Rewinds the player desiredSeconds into the past.
     *
     * WHAT HAPPENS STEP BY STEP:
     *   1. Only runs on the server side (not the client).
     *   2. Enforces the enchantment requirement:
     *      - If player has NO Time Warp enchant on any armor: only proceeds if
     *        AUTO_REWIND_ON_FATAL is enabled in config.
     *   3. Checks the cooldown timer — if still counting down, denies the rewind.
     *   4. Looks through the player's history deque to find the matching snapshot.
     *   5. Restores that snapshot, then plays particles and sounds.
     *   6. Applies status effects (stronger with a full enchanted Scarlet Robe set).
     *   7. Sets the configured cooldown and stores it in the capability, the player's
     *      persistent data and the world saved data.
     *   8. Clears the history and despawns nearby items that appeared within the
     *      rewound time span.
     *
     * @param player         Player to rewind.
     * @param source         The DamageSource involved.
     * @param desiredSeconds How many seconds of history to rewind to.
     * @return true if rewind succeeded.
     */
    public static boolean tryRewind(Player player, DamageSource source, int desiredSeconds) {
        // Every map here is server-side state, so client calls return before touching it.
        if (player.m_9236_().f_46443_) return false; // only run on server

        // ── Check whether the player has the enchant ──────────────────────
        boolean hasEnchant = false;
        boolean fullScarletWithEnchant = true; // assume full until proven otherwise
        // Computed but not read further down.
        boolean fullEnchant = true; // assume full until proven otherwise
        for (ItemStack armor : player.m_6168_()) {
            if (armor.getEnchantmentLevel(TimeWarpEnchantments.TIME_WARP.get()) > 0) {
                hasEnchant = true;
            } else {
                fullEnchant = false;
            }

            // Same full-set test as the two-argument overload, repeated here so callers passing
            // their own seconds still get the stronger effects.
            if (!(armor.m_41720_() instanceof ArmorItem ai)
                    || ai.m_40401_() != ScarletRobeMaterial.INSTANCE
                    || armor.getEnchantmentLevel(TimeWarpEnchantments.TIME_WARP.get()) <= 0) {
                fullScarletWithEnchant = false;
            }
        }

        // Without any enchanted piece the rewind runs only when the config flag allows it;
        // cooldown and history rules still apply.
        if (!hasEnchant) {
            // Enchant check failed — only allow if the config opt-in is enabled.
            if (!TimeWarpConfig.AUTO_REWIND_ON_FATAL.get()) {
                TimeWarp.LOGGER.debug("TimeWarp.tryRewind: player {} has no Time Warp enchant on armor and auto_rewind disabled", player.m_7755_().getString());
                return false;
            } else {
                TimeWarp.LOGGER.debug("TimeWarp.tryRewind: player {} has no enchant but auto_rewind_on_fatal enabled — proceeding", player.m_7755_().getString());
            }
        }

        // ── Cooldown check ────────────────────────────────────────────────
        UUID id               = player.m_20148_();
        long now              = player.m_9236_().m_46467_();
        long cd               = now + getCooldownRemainingTicks(player);
        // No cooldown in the map or the capability gives now, which is never greater than now.
        if (cd > now) {
            long remain = (cd - now);
            // Integer division truncates, so 39 ticks left logs as 1s.
            long remainSec = remain / 20L;
            TimeWarp.LOGGER.debug("TimeWarp.tryRewind: player {} cooldown remaining {}s", player.m_7755_().getString(), remainSec);
            return false; // can't rewind during cooldown
        }

        // ── Resolve target state from history ─────────────────────────────
        Deque<SavedState> hist = HISTORY.getOrDefault(id, new ArrayDeque<>());
        // Rounds up to whole samples and never below one: 25s gives 3 samples, 30s gives 3, 0 or
        // negative seconds still give 1.
        int desiredSamples = Math.max(1, (desiredSeconds + SAMPLE_INTERVAL_SECONDS - 1) / SAMPLE_INTERVAL_SECONDS); // ceil seconds -> samples
        int histSamples = hist.size();
        // With the default cap of twice the needed samples, a doubled full-set request can exceed
        // what is kept and always fail here.
        if (histSamples < desiredSamples) {

            long hasSec = ((long) histSamples) * SAMPLE_INTERVAL_SECONDS;
            long needSec = ((long) desiredSamples) * SAMPLE_INTERVAL_SECONDS;
            TimeWarp.LOGGER.debug("TimeWarp.tryRewind: player {} has insufficient history (has {}s, needs {}s)",
                    player.m_7755_().getString(), hasSec, needSec);
            if (player instanceof ServerPlayer sp) {
                sp.m_213846_(Component.m_237110_(
                        "timewarp.message.insufficient_history",
                        String.format("%d", hasSec),
                        String.format("%d", needSec)
                ));
            }

            return false;
        }
        SavedState target = null;
        Iterator<SavedState> it = hist.iterator();
        // Walks exactly desiredSamples steps from the newest snapshot, so with 3 samples the third
        // entry (about 20–30s old) is chosen.
        for (int i = 0; i < desiredSamples && it.hasNext(); i++) target = it.next();
        // The size check above already guarantees enough entries, so this branch only covers a
        // zero-sample walk, which the max(1, …) rules out.
        if (target == null) {
            TimeWarp.LOGGER.warn("TimeWarp.tryRewind: could not find saved state for player {} after iterating {}s (hist size={} samples)",
                    player.m_7755_().getString(), desiredSamples * SAMPLE_INTERVAL_SECONDS, hist.size());
            if (player instanceof ServerPlayer sp) {
                sp.m_213846_(Component.m_237115_("timewarp.message.auto_rewind_failed_no_state"));
            }
            return false; // no state to rewind to
        }

        // ── Restore the player ────────────────────────────────────────────
        ServerLevel level = (ServerLevel) player.m_9236_();
        // Where the rewind was triggered, before the restore moves the player away.
        AABB triggeredAt = player.m_20191_();

        // Any throwable during restore aborts before effects, cooldown and history clearing, so a
        // failed restore costs no cooldown.
        try {
            // The cast is unchecked; the client-side return above leaves only server players in
            // practice.
            target.restore((ServerPlayer) player);
        } catch (Throwable t) {
            TimeWarp.LOGGER.error("TimeWarp.tryRewind: exception while restoring state for {}: {}", player.m_7755_().getString(), t.toString(), t);
            if (player instanceof ServerPlayer sp) {
                sp.m_213846_(Component.m_237115_("timewarp.message.auto_rewind_failed_restore_error"));
            }
            return false;
        }
        // The XP cost is taken from the restored level.
        player.m_6749_(-TimeWarpConfig.XP_COST.get());
        level.m_8767_(ParticleTypes.f_123789_, player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(), 300, 1.0, 1.0, 1.0, 0.5);
        level.m_8767_(ParticleTypes.f_123799_, player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(), 150, 0.8, 0.8, 0.8, 0.1);
        level.m_5594_(null, player.m_20183_(), SoundEvents.f_11739_, SoundSource.PLAYERS, 3.0f, 0.7f);

        // ── Apply status effects: Full Enchant => full Scarlet + enchant ──────────────
        int absorptionDuration = 200; // 10 seconds
        int absorptionAmp = 1; // level II

        if (fullScarletWithEnchant) {
            // Full set + enchant: Permanent Night Vision I, Regeneration II, Absorption II, Resistance II
            player.m_7292_(new MobEffectInstance(MobEffects.f_19611_, Integer.MAX_VALUE, 0, false, false)); // Night Vision I permanent
            player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 400, 1, false, false)); // Regeneration II for 20 seconds
            player.m_7292_(new MobEffectInstance(MobEffects.f_19617_, absorptionDuration, absorptionAmp));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 200, 1));
        } else {
            int resistTime = 100;
            int resistAmp = 1;

            int regenTime = 200;
            int regenAmp = 1;

            player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, resistTime, resistAmp));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, regenTime, regenAmp));

            player.m_7292_(new MobEffectInstance(MobEffects.f_19617_, absorptionDuration, absorptionAmp));
        }

        // Absorption applied above; log the applied parameters for diagnostics
        TimeWarp.LOGGER.debug("TimeWarp.tryRewind: applied absorption amp={} duration={} for player {}", absorptionAmp, absorptionDuration, player.m_7755_().getString());

        // ── Set cooldown ──────────────────────────────────────────────────
        // Cooldown length comes from config (minutes), converted to ticks.
        long cooldown = TimeWarpConfig.COOLDOWN_MINUTES.get() * 60L * 20L;
        // COOLDOWN holds an absolute end tick while COOLDOWN_LENGTH holds the span; the boss bar
        // divides remaining by length, so both must be written together.
        COOLDOWN.put(id, now + cooldown);
        COOLDOWN_LENGTH.put(id, cooldown);

        if (player instanceof ServerPlayer sp) {
            // Each persistence step has its own try so a failure in one store does not skip the
            // others or undo the rewind.
            try {
                sp.getCapability(TimeWarpProvider.CAP).ifPresent(cap -> {
                    cap.setCooldownEnd(now + cooldown);
                    cap.updateBossBar(sp);
                });
            } catch (Throwable t) {
                TimeWarp.LOGGER.debug("TimeWarpEnchantment.tryRewind: failed to set capability cooldown: {}", t.toString());
            }

            // Persist remaining ticks into player's PlayerPersisted tag so offline cooldowns can be applied on rejoin
            try {
                CompoundTag ptag = sp.getPersistentData();
                CompoundTag persisted = ptag.m_128441_("PlayerPersisted") ? ptag.m_128469_("PlayerPersisted") : new CompoundTag();
                // Stores the full length, not an end tick, because game time for a rejoin cannot
                // be assumed to continue from now.
                persisted.m_128356_("TimeWarpCooldownRemaining", cooldown);
                ptag.m_128365_("PlayerPersisted", persisted);
                TimeWarp.LOGGER.debug("TimeWarpEnchantment.tryRewind: persisted remainingCooldownTicks={} for {}", cooldown, sp.m_7755_().getString());
            } catch (Throwable t) {
                TimeWarp.LOGGER.debug("TimeWarpEnchantment.tryRewind: failed to persist remaining ticks: {}", t.toString());
            }

            // Also save cooldown to world data so off-line cooldowns persist across server restarts
            try {
                if (sp.m_9236_() instanceof ServerLevel lvl) {
                    TimeWarpSavedData sd = TimeWarpSavedData.get(lvl);
                    sd.putCooldown(sp.m_20148_(), now + cooldown);
                    TimeWarp.LOGGER.debug("TimeWarpEnchantment.tryRewind: saved cooldownEnd={} to world data for {}", (now + cooldown), sp.m_7755_().getString());
                }
            } catch (Throwable t) {
                TimeWarp.LOGGER.debug("TimeWarpEnchantment.tryRewind: failed to save to world data: {}", t.toString());
            }
        }

        // clear history after a successful rewind so subsequent rewinds cannot
        // chain back past the time we just rewound to.
        hist.clear();

        // ── Despawn nearby items that appeared within the rewound time span ─
        int radius = TimeWarpConfig.DROP_REMOVE_RADIUS.get();
        // Items that appeared after the restored snapshot was taken are removed.
        long cutoffTick = target.savedTime;
        int removedCount = 0;
        // The box is centred where the rewind was triggered, in that level; radius comes straight
        // from config with no clamp.
        for (ItemEntity item : level.m_45976_(ItemEntity.class, triggeredAt.m_82400_(radius))) {
            try {
                int age = item.m_32059_(); // ticks item has existed
                long spawnTick = now - age;
                // An item whose age was reset or that was carried in from elsewhere is judged only
                // by its own age counter, so spawnTick is an estimate from now minus age.
                if (spawnTick < cutoffTick) continue; // item is older than rewind cutoff — preserve
                item.m_146870_();
                removedCount++;
            } catch (Throwable ignored) {
            }
        }

        if (player instanceof ServerPlayer sp) {
            TimeWarp.LOGGER.info("TimeWarp.tryRewind: removed {} dropped items for player {}", removedCount, sp.m_7755_().getString());
        } else {
            TimeWarp.LOGGER.info("TimeWarp.tryRewind: removed {} dropped items for player {}", removedCount, player.m_7755_().getString());
        }

        if (player instanceof ServerPlayer sp) {
            TimeWarp.LOGGER.info("TimeWarp: player {} rewound at gameTime {} (seconds={})", sp.m_7755_().getString(), now, desiredSeconds);
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_12275_, SoundSource.PLAYERS, 1.0f, 1.0f);
            // Recomputed from the map just written, so this equals the configured cooldown; 5
            // minutes shows as 5:00.
            long cooldownTicks = COOLDOWN.getOrDefault(id, 0L) - now;
            int cooldownSec = (int) Math.max(0L, cooldownTicks / 20L);
            String minSec = String.format("%d:%02d", cooldownSec / 60, cooldownSec % 60);
            sp.m_240418_(Component.m_237110_("timewarp.message.rewound_action", minSec), true);
            sp.m_213846_(Component.m_237115_("timewarp.message.rewound"));
        }

        return true;
    }


    // ══════════════════════════════════════════════════════════════════════════
    //  TIME HISTORY MANAGEMENT
    // ══════════════════════════════════════════════════════════════════════════

    /**
     * Saves a snapshot of the player's current state if at least SAMPLE_INTERVAL_SECONDS
     * (10 seconds) have elapsed since the last snapshot.
     *
     * HOW THE HISTORY WORKS:
     *   HISTORY for each player is an ArrayDeque used as a stack/ring buffer.
     *   New samples are ADDED TO THE FRONT (addFirst).
     *   Old samples are REMOVED FROM THE BACK (pollLast) once the buffer is full.
     *
     *   So:  index 0 = most recent save,  larger index = older save.
     *
     *   When you rewind 30 seconds (3 samples), we walk 3 steps down from index 0.
     *
     * The cap is: ceil(RewindSeconds / SAMPLE_INTERVAL_SECONDS) * 2, at least 2.
     */
    public static void savePlayerState(Player player) {
        if (player.m_9236_().f_46443_) return; // server only

        UUID id = player.m_20148_();
        Deque<SavedState> q = HISTORY.computeIfAbsent(id, k -> new ArrayDeque<>());
        long now = player.m_9236_().m_46467_(); // current tick number

        // Only save if at least SAMPLE_INTERVAL_SECONDS seconds have passed since
        // the last save. 200 ticks = 10 seconds at 20 ticks/second.
        if (!q.isEmpty()) {
            // Inspect the most recent (first) sample, not the last one.
            long lastSaved = q.peekFirst().savedTime;
            // Sampling needs at least 200 ticks since the newest sample; calling every tick yields
            // one snapshot per 10s.
            if (now - lastSaved < (20L * SAMPLE_INTERVAL_SECONDS)) return;
        }

        // addFirst = push to the FRONT of the deque (most recent = index 0)
        q.addFirst(new SavedState(player));

        TimeWarp.LOGGER.debug("TimeWarp.savePlayerState: saved sample for {} at tick {} (history size={})", player.m_7755_().getString(), now, q.size());

        // Calculate how many (10s) samples we need to cover the full
        // rewind window, then multiply by 2 so there's always headroom.
        int maxSamples = Math.max(2, (((TimeWarpConfig.REWIND_SECONDS.get() + SAMPLE_INTERVAL_SECONDS - 1) / SAMPLE_INTERVAL_SECONDS) * 2));
        // Only one sample is dropped per save, so lowering REWIND_SECONDS shrinks the deque one
        // entry per interval.
        if (q.size() > maxSamples) q.pollLast(); // remove the OLDEST (the one at the back)
    }

    /** Forgets the player's snapshots, so none from before a death or logout is restored later. */
    public static void clearHistory(Player player) {
        HISTORY.remove(player.m_20148_());
    }

    /** Get how long (in seconds) the player's latest saved snapshot is older than the current world tick.
     * Returns -1 if unknown. */
    public static long getLatestSavedAgeSeconds(Player player) {
        if (player.m_9236_().f_46443_) return -1L;
        Deque<SavedState> q = HISTORY.get(player.m_20148_());
        if (q == null || q.isEmpty()) return -1L;
        long now = player.m_9236_().m_46467_();
        long saved = q.peekFirst().savedTime;
        // Integer division floors, so a snapshot 199 ticks old reports 9 seconds.
        return (now - saved) / 20L;
    }

    /** Game tick of the player's latest saved snapshot, or -1 if unknown. */
    public static long getLatestSavedTick(Player player) {
        if (player.m_9236_().f_46443_) return -1L;
        Deque<SavedState> q = HISTORY.get(player.m_20148_());
        if (q == null || q.isEmpty()) return -1L;
        return q.peekFirst().savedTime;
    }

    // ══════════════════════════════════════════════════════════════════════════
    //  BOSS BAR — player-facing cooldown progress bar
    // ══════════════════════════════════════════════════════════════════════════

    /**
     * Refreshes all boss bars.
     *
     * HOW BOSS BARS WORK IN MINECRAFT:
     *   A 'ServerBossEvent' is Minecraft's built-in system for showing a bar at the
     *   top of the screen. Its progress value (0.0–1.0) and title can be updated.
     *
     *   The filled portion represents REMAINING cooldown time, so the bar shrinks
     *   from full (just went on cooldown) to empty (cooldown expired).
     *
     *   Progress formula:
     *     progress = remainingTicks / totalCooldownTicks
     *   e.g. 5 minutes remaining out of 10 minutes → progress = 0.5 → bar is half full
     *
     * WHEN THE COOLDOWN EXPIRES:
     *   When endTime <= now (or no entry in COOLDOWN map), we tell the owning player's
     *   client (if online) to remove the bar and clean up all maps.
     */
    public static void updateBossBars(ServerLevel level) {
        long now = level.m_46467_(); // current game tick
        Iterator<Map.Entry<UUID, ServerBossEvent>> it = BOSSBARS.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<UUID, ServerBossEvent> e = it.next();
            UUID id = e.getKey();
            ServerBossEvent bar = e.getValue();
            Long endTime = COOLDOWN.get(id);
            if (endTime != null && endTime > now) {
                // Cooldown still active — update bar progress and text
                long remainingTicks = endTime - now;
                // Falls back to 5 minutes of ticks if the length entry is missing, so progress can
                // exceed 1 when the real cooldown is longer.
                long total = COOLDOWN_LENGTH.getOrDefault(id, 20L * 60L * 5L);
                float progress = (float) remainingTicks / (float) total;
                bar.m_142711_(Math.max(0f, progress));

                // Format remaining time as MM:SS for the label
                int totalSec = (int)(remainingTicks / 20L);
                int min = totalSec / 60;
                int sec = totalSec % 60;
                bar.m_6456_(Component.m_237110_("timewarp.bossbar.cooldown", String.format("%d:%02d", min, sec)));
                // Keep the player's Absorption effect duration in sync with the remaining cooldown
                ServerPlayer p = level.m_7654_().m_6846_().m_11259_(id);
                if (p != null) {
                    // Remove the current absorption effect before re-applying it
                    p.m_21195_(MobEffects.f_19617_);
                    if (progress > 0f) {
                        // Apply absorption slightly longer than the remaining ticks
                        p.m_7292_(new MobEffectInstance(MobEffects.f_19617_, (int) remainingTicks + 20, 1, false, false));
                    }
                }
            } else {
                // Cooldown expired — clean up
                ServerPlayer p = level.m_7654_().m_6846_().m_11259_(id);
                if (p != null) {
                    // Only online players get the hide packet; an offline player's bar entry is
                    // still dropped from the maps.
                    p.f_8906_.m_9829_(ClientboundBossEventPacket.m_178641_(bar.m_18860_())); // hide bar on the client
                }
                // Removing through the iterator avoids a concurrent modification while looping
                // over BOSSBARS.
                it.remove();
                COOLDOWN.remove(id);
                COOLDOWN_LENGTH.remove(id);
            }
        }
    }

    /**
     * Removes a player's boss bar and all their cooldown data from the maps.
     */
    public static void clearBossBarFor(UUID id) {
        // Unlike removeBossBarForPlayer this sends no packet, so a client still showing the bar
        // keeps it until it is otherwise removed.
        BOSSBARS.remove(id);
        COOLDOWN.remove(id);
        COOLDOWN_LENGTH.remove(id);
    }

    /**
     * Adds a specific player to their existing boss bar, if any, and sends
     * the bar to their client.
     */
    public static void addBossBarForPlayer(ServerPlayer p) {
        ServerBossEvent bar = BOSSBARS.get(p.m_20148_());
        if (bar != null) {
            bar.m_6543_(p); // add player to the bar's visible set
            // The add packet is sent directly as well as adding the player, so the bar appears
            // without waiting for an update.
            p.f_8906_.m_9829_(ClientboundBossEventPacket.m_178639_(bar));
        }
    }

    /** Removes a player's boss bar and cooldown data, and hides the bar on their client. */
    public static void removeBossBarForPlayer(ServerPlayer p) {
        ServerBossEvent bar = BOSSBARS.remove(p.m_20148_());
        COOLDOWN.remove(p.m_20148_());
        COOLDOWN_LENGTH.remove(p.m_20148_());
        // Inform client to remove the bar immediately
        if (bar != null) {
            p.f_8906_.m_9829_(ClientboundBossEventPacket.m_178641_(bar.m_18860_()));
        }
    }

    // ══════════════════════════════════════════════════════════════════════════
    //  PUBLIC QUERY METHODS
    // ══════════════════════════════════════════════════════════════════════════

    /**
     * Returns how many samples are in this player's history deque.
     * Multiply by SAMPLE_INTERVAL_SECONDS to get the "how many seconds of history do I have?" number.
     */
    public static int getHistorySize(Player player) {
        if (player.m_9236_().f_46443_) return 0;
        Deque<SavedState> q = HISTORY.get(player.m_20148_());
        return q == null ? 0 : q.size();
    }

    /**
     * Returns true if the player has the Time Warp enchantment on ANY of their
     * currently-worn armor pieces (any slot, any piece).
     */
    public static boolean hasAnyEnchant(Player player) {
        for (ItemStack armor : player.m_6168_()) {
            if (armor.getEnchantmentLevel(TimeWarpEnchantments.TIME_WARP.get()) > 0) return true;
        }
        return false;
    }

    /**
     * Returns the remaining cooldown in ticks (0 if no cooldown is active).
     */
    public static long getCooldownRemainingTicks(Player player) {
        long now = player.m_9236_().m_46467_();
        // The capability also holds a cooldown restored at login (from the player's data or the
        // world's saved data), which the map lost with a restart.
        long cd = Math.max(COOLDOWN.getOrDefault(player.m_20148_(), 0L),
                player.getCapability(TimeWarpProvider.CAP).map(TimeWarpCap::getCooldownEnd).orElse(0L));
        // Clamped at zero so a stale end tick in the past reads as no cooldown.
        return Math.max(0L, cd - now);
    }

    // ══════════════════════════════════════════════════════════════════════════
    //  NESTED CLASS: SavedState — a snapshot of one player's state at one moment
    // ══════════════════════════════════════════════════════════════════════════

    /**
     * A frozen snapshot of a player's entire significant state:
     *   - Position (x, y, z) and facing direction (yaw, pitch)
     *   - Health
     *   - Hunger: food level and saturation
     *   - XP: level, progress bar position and total
     *   - Selected hotbar slot (which item they're holding)
     *   - Full inventory: 36 main-slots + 4 armor slots + 1 offhand = 41 entries
     *   - The block position and dimension at save time
     *   - The game tick when this was saved (for age calculations)
     *
     * 'restore()' pushes these values back onto the player.
     */
    private static class SavedState {
        final Vec3 pos;           // position in the world (x/y/z as doubles)
        final float health;       // current health points
        final int foodLevel;      // hunger bar (0–20)
        final float saturation;   // hidden saturation value
        final int expLevel;       // experience level number (shown next to XP bar)
        final float expProgress;  // 0.0–1.0 fill of the XP bar between levels
        final int expTotal;       // total experience points
        final int selectedSlot;   // which hotbar slot (0–8) they're holding
        final ItemStack[] inventory; // all 41 inventory slots, in order
        final BlockPos blockPos;  // block position where they stood
        final ServerLevel level;  // dimension they stood in
        final long savedTime;     // game tick when this snapshot was created
        final float yaw;
        final float pitch;

        /**
         * Every stack is copied, so later changes to the live inventory do not alter the snapshot.
         */
        SavedState(Player p) {
            pos = p.m_20182_();
            health = p.m_21223_();
            foodLevel = p.m_36324_().m_38702_();
            saturation = p.m_36324_().m_38722_();
            expProgress = p.f_36080_;
            expLevel = p.f_36078_;
            expTotal = p.f_36079_;
            selectedSlot = p.m_150109_().f_35977_;
            yaw = p.m_146908_();
            pitch = p.m_146909_();
            blockPos = p.m_20183_();
            level = (ServerLevel) p.m_9236_();
            savedTime = p.m_9236_().m_46467_();
            inventory = new ItemStack[41];
            // Inventory array layout:
            //   [0–35]  = main inventory bag slots (9 per row × 4 rows)
            //   [36–39] = armor slots (boots=36, legs=37, chest=38, helmet=39)
            //   [40]    = offhand slot
            for (int i = 0; i < 36; i++) inventory[i] = p.m_150109_().f_35974_.get(i).m_41777_();
            // Armor list order follows the player's armor list, stored at 36–39.
            for (int i = 0; i < 4; i++) inventory[36 + i] = p.m_150109_().f_35975_.get(i).m_41777_();
            inventory[40] = p.m_150109_().f_35976_.get(0).m_41777_();
        }

        /**
         * Writes this saved state back onto the player, undoing all changes made
         * since this snapshot was taken.
         *
         * Steps:
         *   1. Move the player to the saved coordinates, in the saved dimension
         *   2. Restore yaw/pitch (camera direction)
         *   3. Restore health, hunger, XP
         *   4. Restore selected hotbar slot and all 41 inventory slots
         *   5. Call broadcastChanges() so the client's UI updates to match
         */
        void restore(ServerPlayer player) {
            // teleport player to saved position, in the dimension it was saved in
            player.m_8999_(level, pos.f_82479_, pos.f_82480_, pos.f_82481_, yaw, pitch);
            // restore head rotation
            player.m_146922_(yaw);
            player.m_146926_(pitch);
            // restore health
            player.m_21153_(health);
            // restore hunger
            player.m_36324_().m_38705_(foodLevel);
            player.m_36324_().m_38717_(saturation);
            // restore XP
            player.f_36078_ = expLevel;
            player.f_36080_ = expProgress;
            player.f_36079_ = expTotal;
            // restore hotbar selection
            player.m_150109_().f_35977_ = selectedSlot;
            // restore all 41 inventory slots (copy is made so SavedState can be reused)
            for (int i = 0; i < 36; i++) player.m_150109_().f_35974_.set(i, inventory[i].m_41777_());
            for (int i = 0; i < 4; i++) player.m_150109_().f_35975_.set(i, inventory[36 + i].m_41777_());
            player.m_150109_().f_35976_.set(0, inventory[40].m_41777_());
            // broadcastChanges ensures the client's open inventory UI refreshes immediately
            player.f_36096_.m_38946_();
        }
    }
}
