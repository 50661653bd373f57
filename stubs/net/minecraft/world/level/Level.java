// Plain stand-in for the host class net.minecraft.world.level.Level.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

/** A level of blocks set one by one (air elsewhere), its entities, and the sounds played in it. */
public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(
            ResourceKey.<Level>m_135788_(new ResourceLocation("dimension")), new ResourceLocation("overworld"));
    public static final ResourceKey<Level> f_46429_ = ResourceKey.m_135785_(
            ResourceKey.<Level>m_135788_(new ResourceLocation("dimension")), new ResourceLocation("the_nether"));

    public final boolean f_46443_;
    public final RandomSource f_46441_ = RandomSource.m_216327_();
    private final ResourceKey<Level> dimension;
    private final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final DamageSources damageSources = new DamageSources();
    protected long gameTime;
    public final List<SoundEvent> sounds = new ArrayList<>();

    protected Level(ResourceKey<Level> dimension, boolean clientSide) { this.dimension = dimension; this.f_46443_ = clientSide; }

    public long m_46467_() { return gameTime; }
    public ResourceKey<Level> m_46472_() { return dimension; }
    public boolean m_5776_() { return f_46443_; }
    public DamageSources m_269111_() { return damageSources; }
    /**
     * Uses the surface at column 0, 0 as the spawn; Minecraft reads the spawn stored in the level
     * data.
     */
    public BlockPos m_220360_() { return new BlockPos(0, m_6924_(Heightmap.Types.WORLD_SURFACE, 0, 0), 0); }

    @Override
    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) { sounds.add(sound); }

    @Override public MinecraftServer m_7654_() { return null; }

    public BlockState m_8055_(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_()); }

    /**
     * Always returns true; Minecraft returns false when the position is outside build height or
     * the block does not change.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (state.m_60713_(Blocks.f_50016_)) blocks.remove(pos); else blocks.put(pos, state);
        return true;
    }

    /** One above the highest block of the column, or the bottom of the world. */
    public int m_6924_(Heightmap.Types type, int x, int z) {
        // Ignores the heightmap type and counts every stored block; Minecraft reads the chunk's
        // heightmap of that type.
        return blocks.keySet().stream().filter(p -> p.m_123341_() == x && p.m_123343_() == z)
                .mapToInt(p -> p.m_123342_() + 1).max().orElse(-64);
    }

    public boolean m_7967_(Entity entity) { return entities.add(entity); }

    public void removeEntity(Entity entity) { entities.remove(entity); }

    public List<Entity> getEntities() { return List.copyOf(entities); }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        List<T> found = new ArrayList<>();
        for (Entity e : entities) if (type.isInstance(e) && e.m_20191_().m_82381_(box)) found.add(type.cast(e));
        return found;
    }
}
