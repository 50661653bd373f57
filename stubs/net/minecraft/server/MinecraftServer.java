// Plain stand-in for the host class net.minecraft.server.MinecraftServer.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.loot.LootModifierManager;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

/** An overworld and a nether, a player list and a task queue; the world's folder (saved data, player data) outlives it. */
public class MinecraftServer implements CommandSource {
    private final WorldFolder folder;
    private final PlayerList playerList = new PlayerList();
    private final Commands commands = new Commands();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    /**
     * Only two levels; the game's server also has the End.
     */
    private final ServerLevel overworld, nether;
    public final List<Component> console = new ArrayList<>();

    /** What a world keeps on disk: its game time, each level's saved data and each player's data tag. */
    public static class WorldFolder {
        long gameTime;
        final Map<String, CompoundTag> savedData = new HashMap<>(), netherData = new HashMap<>();
        final Map<UUID, CompoundTag> playerData = new HashMap<>();
    }

    public MinecraftServer(WorldFolder folder) {
        this.folder = folder;
        overworld = new ServerLevel(this, Level.f_46428_, new DimensionDataStorage(folder.savedData));
        overworld.setGameTime(folder.gameTime);
        nether = new ServerLevel(this, Level.f_46429_, new DimensionDataStorage(folder.netherData));
        nether.setGameTime(folder.gameTime);
    }

    /** Loads the data packs' loot modifiers, registers commands and fires ServerStartedEvent. */
    public MinecraftServer start() {
        ServerLifecycleHooks.setCurrentServer(this);
        LootModifierManager.load();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.m_82094_()));
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(this));
        return this;
    }

    /** Logs everyone out and saves the world. */
    public void stop() {
        new ArrayList<>(playerList.m_11314_()).forEach(this::leave);
        overworld.m_8895_().m_78151_();
        nether.m_8895_().m_78151_();
        folder.gameTime = overworld.m_46467_();
        ServerLifecycleHooks.setCurrentServer(null);
    }

    public ServerLevel m_129880_(ResourceKey<Level> dimension) {
        return dimension.equals(Level.f_46428_) ? overworld : dimension.equals(Level.f_46429_) ? nether : null;
    }
    public ServerLevel m_129783_() { return overworld; }
    public PlayerList m_6846_() { return playerList; }
    public Commands m_129892_() { return commands; }
    public CommandSourceStack m_129893_() { return new CommandSourceStack(this, 4, null, this); }

    public void execute(Runnable task) { tasks.add(task); }

    @Override public void m_213846_(Component message) { console.add(message); }

    /** A player joins at the spawn point: capabilities attach, the saved data tag comes back, PlayerLoggedInEvent. */
    public ServerPlayer join(String name) {
        ServerPlayer player = new ServerPlayer(overworld, name);
        CompoundTag saved = folder.playerData.get(player.m_20148_());
        if (saved != null) player.loadPersistentData(saved);
        var spawn = overworld.m_220360_();
        player.m_6034_(spawn.m_123341_() + 0.5, spawn.m_123342_(), spawn.m_123343_() + 0.5);
        playerList.m_11314_().add(player);
        overworld.m_7967_(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    /** PlayerLoggedOutEvent, then the player's data tag is saved and the player removed. */
    public void leave(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        folder.playerData.put(player.m_20148_(), player.getPersistentData().m_6426_());
        playerList.m_11314_().remove(player);
        player.m_9236_().removeEntity(player);
    }

    /** One tick: ServerTickEvent START, queued tasks, the levels (their game time goes on together), each player, ServerTickEvent END. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        overworld.tick();
        nether.tick();
        new ArrayList<>(playerList.m_11314_()).forEach(ServerPlayer::m_8119_);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }

    public void tick(int ticks) { for (int i = 0; i < ticks; i++) tick(); }
}
