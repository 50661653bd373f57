package com.pelrorio.timewarp.world;

import com.pelrorio.timewarp.TimeWarpConfig;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.level.ChunkEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Queues server-side chunks on load and processes them in small batches.
 *
 * <p><b>How it works:</b>
 * <ol>
 *   <li>When a server-side {@link LevelChunk} is loaded ({@link ChunkEvent.Load})
 *       and its {@code m_6319_()} value is 0, it is added to a work queue.</li>
 *   <li>Each server tick the handler processes up to {@code MAX_CHUNKS_PER_TICK}
 *       chunks from the queue.</li>
 * </ol>
 */
public class WorldGenHandler {


    // Chunks awaiting processing; drained MAX_CHUNKS_PER_TICK per server tick
    private final Queue<PendingChunk> workQueue = new ConcurrentLinkedQueue<>();

    /**
     * This caps per-tick work, so a large burst of loads is spread across many ticks instead of
     * stalling one.
     */
    private static final int MAX_CHUNKS_PER_TICK = 2;

    /**
     * A config value below 16 is raised to 16, so at least 16 samples are always taken.
     */
    private int getSamplesPerChunk() {
        return Math.max(16, TimeWarpConfig.AUTO_SEED_SAMPLES.get());
    }

    private float getReplaceChance() {
        // Clamps the config value into [0, 1], so 1.5 becomes 1.0 and -0.2 becomes 0.0.
        return (float) Math.max(0.0, Math.min(1.0, TimeWarpConfig.AUTO_SEED_CHANCE.get()));
    }

    // -------------------------------------------------------------------------
    // Event subscriptions
    // -------------------------------------------------------------------------

    @SubscribeEvent
    public void onChunkLoad(ChunkEvent.Load event) {
        if (!(event.getLevel() instanceof Level level)) return;
        if (level.m_5776_()) return;
        if (!(event.getChunk() instanceof LevelChunk chunk)) return;
        // Only chunks whose value is exactly 0 are queued; every other chunk is ignored.
        if (chunk.m_6319_() != 0L) return;

        // The dimension key and position are stored instead of the chunk, and the level is looked
        // up again when the entry is processed.
        workQueue.add(new PendingChunk(level.m_46472_(), chunk.m_7697_()));
    }

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        // The END phase filter means the batch runs once per tick rather than once per phase.
        if (event.phase != TickEvent.Phase.END) return;

        int processed = 0;
        while (processed < MAX_CHUNKS_PER_TICK) {
            PendingChunk pc = workQueue.poll();
            if (pc == null) break;

            // Resolve the level from the server — safe to do in tick handler
            MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
            // The polled entry is lost here, but the rest stay queued for a later tick.
            if (server == null) break;

            Level level = server.m_129880_(pc.dimension());
            // A skipped entry is dropped and does not count toward the per-tick limit.
            if (level == null) continue;

            processChunk(level, pc.pos());
            processed++;
        }
    }

    @SubscribeEvent
    public void onBlockPlaced(BlockEvent.EntityPlaceEvent event) {
    }

    // -------------------------------------------------------------------------
    // Core processing
    // -------------------------------------------------------------------------

    private void processChunk(Level level, ChunkPos chunkPos) {
    }

    public static void scanChunkForReplacement(Level level, ChunkPos chunkPos,
                                                 int samplesCount, float chance) {
    }

    // -------------------------------------------------------------------------
    // Work unit
    // -------------------------------------------------------------------------

    private record PendingChunk(ResourceKey<Level> dimension, ChunkPos pos) {}
}
