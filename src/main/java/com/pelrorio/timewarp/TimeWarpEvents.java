/*
 * Keeps the Time Warp player capability working across deaths, logouts and logins on the server.
 * Only players get the capability. Each player tick at END, on the server, drives its per-tick
 * logic. On death, the handler decides from armour and config whether to try a ten-second rewind.
 * A rewind that succeeds cancels the death, and one that fails clears the history. On logout, the
 * capability state and the remaining cooldown go into the player's persisted tag, and into world
 * saved data while a cooldown runs. Login reads them back in that order and refreshes the boss
 * bar, and pendingBossRestore with serverTick retries the refresh for queued players.
 */
package com.pelrorio.timewarp;

import java.util.Iterator;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

@Mod.EventBusSubscriber(modid = "timewarp")
public class TimeWarpEvents {

    /**
     * Key under which the capability provider is attached to each player.
     */
    private static final ResourceLocation CAP_ID = ResourceLocation.fromNamespaceAndPath("timewarp", "cap");
    /**
     * UUIDs whose boss bar must be refreshed. An id is added at logout when a cooldown remains and
     * removed at login or once serverTick finds that player online. A concurrent set lets the
     * iterator in serverTick remove entries without a ConcurrentModificationException.
     */
    private static final java.util.Set<java.util.UUID> pendingBossRestore = java.util.concurrent.ConcurrentHashMap.newKeySet();

    @SubscribeEvent
    public static void attach(AttachCapabilitiesEvent<Entity> event) {
        // Other entities get no provider, so the getCapability lookups in this class only ever
        // resolve on players.
        if (event.getObject() instanceof Player) {
            event.addCapability(CAP_ID, new TimeWarpProvider());
        }
    }

    @SubscribeEvent
    public static void tick(TickEvent.PlayerTickEvent event) {
        // All three checks must hold: server side, END phase, and a ServerPlayer, which lets the
        // capability act on the server player object.
        if (event.side.isServer() && event.phase == TickEvent.Phase.END && event.player instanceof ServerPlayer sp) {
            sp.getCapability(TimeWarpProvider.CAP).ifPresent(cap -> cap.tick(sp));
        }
    }

    @SubscribeEvent
    public static void onDeath(net.minecraftforge.event.entity.living.LivingDeathEvent event) {
        // Non-players and non-server players fall through untouched, so normal death handling goes
        // on for them.
        if (!(event.getEntity() instanceof net.minecraft.world.entity.player.Player player)) return;
        if (player.m_9236_().f_46443_) return;
        if (!(player instanceof ServerPlayer sp)) return;

        // Whether every armor piece carries the Time Warp enchantment
        boolean fullEnchant = true;
        // Every stack yielded by m_6168_ must have Time Warp at level 1 or more. The first stack
        // without it ends the loop with false.
        for (ItemStack s : player.m_6168_()) {
            if (s.getEnchantmentLevel(com.pelrorio.timewarp.init.TimeWarpEnchantments.TIME_WARP.get()) <= 0) {
                fullEnchant = false;
                break;
            }
        }

        // Whether every armor piece is a Time Warp-enchanted scarlet robe item
        boolean fullScarlet = true;
        for (ItemStack s : player.m_6168_()) {
            if (!(s.m_41720_() instanceof net.minecraft.world.item.ArmorItem ai) || ai.m_40401_() != ScarletRobeMaterial.INSTANCE || s.getEnchantmentLevel(com.pelrorio.timewarp.init.TimeWarpEnchantments.TIME_WARP.get()) <= 0) {
                fullScarlet = false;
                break;
            }
        }

        // Only attempt rewind on death if config enabled or all armor has Time Warp
        if (!TimeWarpConfig.AUTO_REWIND_ON_FATAL.get() && !fullEnchant) {
            com.pelrorio.timewarp.enchantment.TimeWarpEnchantment.clearHistory(player);
            return;
        }

        // Desired previous seconds
        int desiredSeconds = 10;

        TimeWarp.LOGGER.debug("TimeWarp.onDeath: attempting automatic rewind for {} (desiredSeconds={})", player.m_7755_().getString(), desiredSeconds);

        int hist = com.pelrorio.timewarp.enchantment.TimeWarpEnchantment.getHistorySize(player);
        // Converts the sample count to seconds. For example, 4 samples at an interval of 2 give 8,
        // which is below the 10 needed, so the "insufficient history" branch runs.
        long histSeconds = (long) hist * com.pelrorio.timewarp.enchantment.TimeWarpEnchantment.SAMPLE_INTERVAL_SECONDS;
        long cooldown = com.pelrorio.timewarp.enchantment.TimeWarpEnchantment.getCooldownRemainingTicks(player);
        boolean hasEnchant = com.pelrorio.timewarp.enchantment.TimeWarpEnchantment.hasAnyEnchant(player);

        // These branches only log and message the player. tryRewind below is still called in every
        // case and makes its own decision.
        if (!hasEnchant && !TimeWarpConfig.AUTO_REWIND_ON_FATAL.get()) {
            TimeWarp.LOGGER.debug("TimeWarp.onDeath: player {} has no enchant and auto_rewind disabled", player.m_7755_().getString());
        } else {
            if (histSeconds < desiredSeconds) {
                TimeWarp.LOGGER.info("TimeWarp.onDeath: insufficient history for {} (has {}s, needs {}s)", player.m_7755_().getString(), histSeconds, desiredSeconds);
                sp.m_213846_(net.minecraft.network.chat.Component.m_237113_("TimeWarp: insufficient history for rewind (" + histSeconds + "s / " + desiredSeconds + "s)."));
            } else if (cooldown > 0) {
                TimeWarp.LOGGER.info("TimeWarp.onDeath: rewind on cooldown for {} ({} ticks remaining)", player.m_7755_().getString(), cooldown);
                // Cooldown is in ticks at 20 per second with integer division, so 59 ticks show as
                // 2s.
                sp.m_213846_(net.minecraft.network.chat.Component.m_237113_("TimeWarp: rewind on cooldown (" + (cooldown / 20) + "s remaining)."));
            }
        }

        // The event source is passed to tryRewind along with the 10 seconds.
        boolean rewound = com.pelrorio.timewarp.enchantment.TimeWarpEnchantment.tryRewind(player, event.getSource(), desiredSeconds);
        if (rewound) {
            // Cancelling LivingDeathEvent stops the player from dying, which is what turns a
            // successful rewind into survival.
            event.setCanceled(true);
            TimeWarp.LOGGER.info("TimeWarp: automatic rewind triggered by death for {} ({}s)", player.m_7755_().getString(), desiredSeconds);
        } else {
            TimeWarp.LOGGER.debug("TimeWarp.onDeath: automatic rewind did not occur for {}", player.m_7755_().getString());
            // A failed rewind drops the recorded history, so a respawned player cannot rewind into
            // the position held before death.
            com.pelrorio.timewarp.enchantment.TimeWarpEnchantment.clearHistory(player);
        }
    }

    @SubscribeEvent
    public static void onPlayerLeave(PlayerEvent.PlayerLoggedOutEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // History is cleared on logout, so a player rejoins with no rewind samples and must build
        // them up again.
        com.pelrorio.timewarp.enchantment.TimeWarpEnchantment.clearHistory(player);

        player.getCapability(TimeWarpProvider.CAP).ifPresent(cap -> {
            CompoundTag nbt = cap.serializeNBT();
            // Debug: log cooldownEnd before persisting
            TimeWarp.LOGGER.debug("TimeWarpEvents.onPlayerLeave: storing cooldownEnd={}", nbt.m_128454_("CooldownEnd"));

            CompoundTag ptag = player.getPersistentData();
            CompoundTag persisted = ptag.m_128441_(net.minecraft.world.entity.player.Player.PERSISTED_NBT_TAG) ? ptag.m_128469_(net.minecraft.world.entity.player.Player.PERSISTED_NBT_TAG) : new CompoundTag();

            // Save capability NBT
            persisted.m_128365_("TimeWarpCap", nbt);

            // Save remaining cooldown ticks relative to now (so we can apply remaining on login)
            long now = player.m_9236_().m_46467_();
            // The end tick is stored relative to the current tick, because login adds it to the
            // tick current at that time. An end of 1600 at tick 1000 stores 600, and an end
            // already passed clamps to 0.
            long remaining = Math.max(0, cap.getCooldownEnd() - now);
            if (remaining > 0) {
                persisted.m_128356_("TimeWarpCooldownRemaining", remaining);
                TimeWarp.LOGGER.debug("TimeWarpEvents.onPlayerLeave: storing remainingCooldownTicks={} for {}", remaining, player.m_7755_().getString());
                // mark for pending boss bar restore
                pendingBossRestore.add(player.m_20148_());
                TimeWarp.LOGGER.debug("TimeWarpEvents.onPlayerLeave: marked {} for pending boss restore", player.m_7755_().getString());
                // Attempt to persist cooldownEnd into world saved data as a fallback
                try {
                    // A second copy of the absolute end tick goes into world data. onPlayerJoin
                    // reads it when the persisted tag did not restore a running cooldown.
                    if (player.m_9236_() instanceof net.minecraft.server.level.ServerLevel lvl) {
                        TimeWarpSavedData sd = TimeWarpSavedData.get(lvl);
                        sd.putCooldown(player.m_20148_(), cap.getCooldownEnd());
                        TimeWarp.LOGGER.debug("TimeWarpEvents.onPlayerLeave: saved cooldownEnd={} to world data for {}", cap.getCooldownEnd(), player.m_7755_().getString());
                    }
                } catch (Throwable t) {
                    // Any failure here is only logged at debug, so logout goes on and the
                    // persisted tag is still written.
                    TimeWarp.LOGGER.debug("TimeWarpEvents.onPlayerLeave: failed to save to world data: {}", t.toString());
                }
            } else {
                // A cooldown that ended while online leaves no remaining ticks for the next login.
                persisted.m_128473_("TimeWarpCooldownRemaining");
            }

            ptag.m_128365_(net.minecraft.world.entity.player.Player.PERSISTED_NBT_TAG, persisted);
        });
    }

    @SubscribeEvent
    public static void onPlayerJoin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        CompoundTag ptag = player.getPersistentData();
        if (ptag.m_128441_(net.minecraft.world.entity.player.Player.PERSISTED_NBT_TAG)) {
            CompoundTag persisted = ptag.m_128469_(net.minecraft.world.entity.player.Player.PERSISTED_NBT_TAG);
                // The snapshot is removed only inside ifPresent. If the capability is absent, the
                // tag stays for a later login.
                if (persisted.m_128441_("TimeWarpCap")) {
                player.getCapability(TimeWarpProvider.CAP).ifPresent(cap -> {
                    cap.deserializeNBT(persisted.m_128469_("TimeWarpCap"));
                    // Debug: log restored cooldownEnd
                    TimeWarp.LOGGER.debug("TimeWarpEvents.onPlayerJoin: restored cooldownEnd={} for {}", cap.getCooldownEnd(), player.m_7755_().getString());
                    // Removing the snapshot after restoring it keeps a later login, without a
                    // logout in between, from applying it again.
                    persisted.m_128473_("TimeWarpCap");
                    ptag.m_128365_(net.minecraft.world.entity.player.Player.PERSISTED_NBT_TAG, persisted);
                });
            }
                // If a transient remaining cooldown ticks was saved, apply it to the capability
                if (persisted.m_128441_("TimeWarpCooldownRemaining")) {
                    // Overrides the end tick the snapshot just restored. A remaining 600 read at
                    // tick 5000 gives a new end of 5600, so the cooldown does not expire during
                    // time spent offline.
                    long remaining = persisted.m_128454_("TimeWarpCooldownRemaining");
                    player.getCapability(TimeWarpProvider.CAP).ifPresent(cap -> {
                        long now = player.m_9236_().m_46467_();
                        long newEnd = now + remaining;
                        cap.setCooldownEnd(newEnd);
                        TimeWarp.LOGGER.debug("TimeWarpEvents.onPlayerJoin: applied remainingCooldownTicks={} (newEnd={}) for {}", remaining, newEnd, player.m_7755_().getString());
                    });
                    persisted.m_128473_("TimeWarpCooldownRemaining");
                    ptag.m_128365_(net.minecraft.world.entity.player.Player.PERSISTED_NBT_TAG, persisted);
                }
        }
            // Update boss bar immediately
            player.getCapability(TimeWarpProvider.CAP).ifPresent(cap -> {
                // Refreshes the boss bar now from the restored cooldown state.
                cap.updateBossBar(player);
                TimeWarp.LOGGER.debug("TimeWarpEvents.onPlayerJoin: updateBossBar called (cooldownEnd={})", cap.getCooldownEnd());
            });

            // Also schedule a delayed boss bar update
                try {
                    if (player.m_20194_() != null) {
                    // Hands a second refresh to the server's executor, in addition to the direct
                    // call above.
                    player.m_20194_().execute(() -> {
                        player.getCapability(TimeWarpProvider.CAP).ifPresent(cap -> {
                                cap.updateBossBar(player);
                        });
                    });
                }
            } catch (Throwable t) {
                TimeWarp.LOGGER.debug("TimeWarpEvents.onPlayerJoin: failed to schedule delayed bossbar update: {}", t.toString());
            }
            // clear any pending restore for this player
            pendingBossRestore.remove(player.m_20148_());
            // Fallback: restore the cooldown from world saved data
            try {
                if (player.m_9236_() instanceof net.minecraft.server.level.ServerLevel lvl) {
                    com.pelrorio.timewarp.TimeWarpSavedData sd = com.pelrorio.timewarp.TimeWarpSavedData.get(lvl);
                    long storedEnd = sd.getCooldown(player.m_20148_());
                    long now = player.m_9236_().m_46467_();
                    // An end at or before now is treated as no cooldown, including the 0 that
                    // getCooldown returns for an unknown id.
                    if (storedEnd > now) {
                        long remaining = storedEnd - now;
                        player.getCapability(TimeWarpProvider.CAP).ifPresent(cap -> {
                            // A cooldown restored above from the player's data keeps its remaining ticks.
                            if (cap.getCooldownEnd() > now) return;
                            cap.setRemainingTicks(remaining, player);
                            cap.updateBossBar(player);
                            TimeWarp.LOGGER.debug("TimeWarpEvents.onPlayerJoin: applied world-saved remainingTicks={} for {} (newEnd={})", remaining, player.m_7755_().getString(), storedEnd);
                        });
                        // clear world data
                        sd.removeCooldown(player.m_20148_());
                    }
                }
            } catch (Throwable t) {
                TimeWarp.LOGGER.debug("TimeWarpEvents.onPlayerJoin: fallback restore failed: {}", t.toString());
            }
        }

        @SubscribeEvent
        public static void serverTick(TickEvent.ServerTickEvent event) {
            // Runs once per server tick, at END only.
            if (event.phase != TickEvent.Phase.END) return;
            try {
                MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
                // No server is running, for example during shutdown, so there is nothing to look
                // up.
                if (server == null) return;
                PlayerList list = server.m_6846_();
                Iterator<UUID> it = pendingBossRestore.iterator();
                while (it.hasNext()) {
                    UUID id = it.next();
                    // A null result means the player is not online. The id stays queued and is
                    // retried on the next tick.
                    ServerPlayer p = list.m_11259_(id);
                    if (p != null) {
                        p.getCapability(TimeWarpProvider.CAP).ifPresent(cap -> {
                            cap.updateBossBar(p);
                            TimeWarp.LOGGER.debug("TimeWarpEvents.serverTick: restored boss bar for {}", p.m_7755_().getString());
                        });
                        it.remove();
                    }
                }
            } catch (Throwable t) {
                // Errors are logged at debug and dropped, so one bad entry never breaks the server
                // tick, although the remaining entries wait for the next tick.
                TimeWarp.LOGGER.debug("TimeWarpEvents.serverTick: error processing pending boss restores: {}", t.toString());
            }
        }
    }
