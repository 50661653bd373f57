// Plain stand-in for the host class net.minecraft.world.level.chunk.ChunkAccess.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.ChunkPos;

public abstract class ChunkAccess {
    public abstract long m_6319_();

    public abstract ChunkPos m_7697_();
}
