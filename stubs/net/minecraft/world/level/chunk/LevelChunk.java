// Plain stand-in for the host class net.minecraft.world.level.chunk.LevelChunk.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.ChunkPos;

public class LevelChunk extends ChunkAccess {
    private final ChunkPos pos;
    /**
     * Stays zero: no method here raises it.
     */
    private long inhabitedTime;

    public LevelChunk(ChunkPos pos) { this.pos = pos; }

    @Override public long m_6319_() { return inhabitedTime; }
    @Override public ChunkPos m_7697_() { return pos; }
}
