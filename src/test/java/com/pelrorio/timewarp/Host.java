package com.pelrorio.timewarp;

import com.pelrorio.timewarp.init.TimeWarpEnchantments;
import com.pelrorio.timewarp.init.TimeWarpItems;
import java.util.List;
import java.util.stream.Collectors;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * Test host: the mod loaded once per process, as Forge loads it, and a fresh stand-in server per test.
 * The mod keeps its rewind state per player UUID for the whole process, so every test names its own players.
 */
abstract class Host {
    /**
     * Boots, leggings, chestplate, helmet; join fills armour slot i from index i, so a partial set
     * always starts with boots.
     */
    static final List<RegistryObject<Item>> SCARLET_SET = List.of(TimeWarpItems.SCARLET_BOOTS, TimeWarpItems.SCARLET_LEGGINGS,
            TimeWarpItems.SCARLET_CHESTPLATE, TimeWarpItems.SCARLET_HELMET);

    /**
     * The folder outlives each server in a test, so start() after stop() reopens the same world
     * data.
     */
    final MinecraftServer.WorldFolder folder = new MinecraftServer.WorldFolder();
    MinecraftServer server;
    ServerLevel level;

    @BeforeEach
    void startServer() {
        ModLoader.load(TimeWarp.class);
        start();
    }

    void start() {
        // A new server and level each time; tests that restart must take level again from this
        // field.
        server = new MinecraftServer(folder).start();
        level = server.m_129783_();
    }

    @AfterEach
    void stopServer() {
        if (server != null) server.stop();
        // Config values set by a test are reset so they do not carry into later tests.
        TimeWarpConfig.GENERAL_SPEC.reset();
    }

    /** A player wearing the first {@code pieces} Scarlet pieces (boots first), the first {@code enchanted} with Time Warp. */
    ServerPlayer join(String name, int pieces, int enchanted) {
        ServerPlayer player = server.join(name);
        // Pieces past enchanted are worn plain: join(name, 4, 0) is a full set without Time Warp.
        for (int i = 0; i < pieces; i++) player.m_150109_().f_35975_.set(i, i < enchanted ? enchanted(SCARLET_SET.get(i)) : new ItemStack(SCARLET_SET.get(i).get()));
        return player;
    }

    static ItemStack enchanted(RegistryObject<Item> item) {
        ItemStack stack = new ItemStack(item.get());
        stack.m_41663_(TimeWarpEnchantments.TIME_WARP.get(), 1);
        return stack;
    }

    Zombie zombie(ServerPlayer near, double dx) {
        Zombie zombie = EntityType.f_20501_.m_20615_(level);
        zombie.m_6034_(near.m_20185_() + dx, near.m_20186_(), near.m_20189_());
        level.m_7967_(zombie);
        return zombie;
    }

    /** A lethal hit through the host; true when it went through (no rewind). */
    static boolean lethalHit(ServerPlayer player) {
        // 100 points exceed full health; true means the hit went through, false that a rewind
        // cancelled it.
        return player.m_6469_(player.m_269291_().m_269264_(), 100.0F);
    }

    static String text(List<Component> messages) {
        return messages.stream().map(Component::getString).collect(Collectors.joining("\n"));
    }
}
