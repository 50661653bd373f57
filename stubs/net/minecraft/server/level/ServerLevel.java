// Plain stand-in for the host class net.minecraft.server.level.ServerLevel.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

/** Particles sent from here are recorded. */
public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;
    public final List<Particles> particles = new ArrayList<>();

    public record Particles(ParticleOptions type, double x, double y, double z, int count) {}

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, DimensionDataStorage dataStorage) {
        super(dimension, false);
        this.server = server;
        this.dataStorage = dataStorage;
    }

    @Override public MinecraftServer m_7654_() { return server; }
    public void setGameTime(long gameTime) { this.gameTime = gameTime; }
    public DimensionDataStorage m_8895_() { return dataStorage; }

    /**
     * Offsets and speed are ignored, and the result counts every player in the level; the game's
     * method counts only players near enough to get the packet.
     */
    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles.add(new Particles(type, x, y, z, count));
        return m_6907_().size();
    }

    public List<ServerPlayer> m_6907_() {
        return getEntities().stream().filter(e -> e instanceof ServerPlayer).map(e -> (ServerPlayer) e).toList();
    }

    /** Advances game time and ticks every entity but the players, which the server ticks. */
    public void tick() {
        gameTime++;
        getEntities().stream().filter(e -> !(e instanceof Player) && !e.m_213877_()).forEach(e -> e.m_8119_());
    }
}
