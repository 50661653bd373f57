/*
 * Runs one rewind from start to finish in a plain main method. It loads the mod, starts a server
 * and equips a joined player with all four Scarlet pieces carrying TIME_WARP. It then plays 300
 * ticks and deals a 100-point hit, printing position, health and drop count before and after to
 * show what the rewind restored. The chat, action-bar and boss-bar lines show how the rewind was
 * announced. Three seconds later it prints the cooldown left and the bar again, then stops the
 * server.
 */
package example;

import com.pelrorio.timewarp.TimeWarp;
import com.pelrorio.timewarp.enchantment.TimeWarpEnchantment;
import com.pelrorio.timewarp.init.TimeWarpEnchantments;
import com.pelrorio.timewarp.init.TimeWarpItems;
import java.util.List;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.RegistryObject;

/** Plays the host: loads the mod, starts the stand-in server, and lets a player in the Scarlet set take a lethal hit. */
public class RewindExample {
    public static void main(String[] args) {
        ModLoader.load(TimeWarp.class);
        MinecraftServer server = new MinecraftServer(new MinecraftServer.WorldFolder()).start();
        ServerPlayer player = server.join("Steve");
        // The list order matches the slot index passed to the set call below, boots first, as in
        // the tests' Host.
        List<RegistryObject<Item>> armour = List.of(TimeWarpItems.SCARLET_BOOTS, TimeWarpItems.SCARLET_LEGGINGS,
                TimeWarpItems.SCARLET_CHESTPLATE, TimeWarpItems.SCARLET_HELMET);
        for (int i = 0; i < 4; i++) {
            ItemStack piece = new ItemStack(armour.get(i).get());
            piece.m_41663_(TimeWarpEnchantments.TIME_WARP.get(), 1);
            player.m_150109_().f_35975_.set(i, piece);
        }

        // About 15 seconds: the player walks east, loses some health and drops an item at 12 s.
        for (int t = 1; t <= 300; t++) {
            player.m_6034_(player.m_20185_() + 0.1, player.m_20186_(), player.m_20189_());
            // Tick 240 comes after the sample taken at tick 220, so this health change and this
            // drop fall inside the stretch the rewind undoes; the tests show such a drop
            // vanishing.
            if (t == 240) {
                player.m_21153_(12.0F);
                player.m_9236_().m_7967_(new ItemEntity(player.m_9236_(), player.m_20185_(), player.m_20186_(), player.m_20189_(), new ItemStack(Items.f_42585_)));
            }
            server.tick();
        }
        // Comparing the drop count here with the one after the hit shows whether the 12-second
        // drop survived the rewind.
        System.out.printf("Before the hit: %s, health %.1f, dropped items %d%n", player.m_20182_(), player.m_21223_(), drops(player));
        player.m_6469_(player.m_269291_().m_269264_(), 100.0F);
        System.out.printf("After the lethal hit: %s, health %.1f, dropped items %d%n", player.m_20182_(), player.m_21223_(), drops(player));
        player.chat.forEach(c -> System.out.println("Chat: " + c.getString()));
        player.actionBar.forEach(c -> System.out.println("Action bar: " + c.getString()));
        showBossBar(player);

        server.tick(60);
        // The rewind sets a 6000-tick cooldown, so 60 ticks later 5940 remain, and 5940 / 20
        // prints 297 s.
        System.out.printf("3 seconds later the cooldown has %d s left%n", TimeWarpEnchantment.getCooldownRemainingTicks(player) / 20);
        showBossBar(player);
        server.stop();
    }

    /**
     * Counts every ItemEntity in the box the level query returns around the player, not only the
     * one dropped at tick 240.
     */
    private static int drops(ServerPlayer player) {
        return player.m_9236_().m_45976_(ItemEntity.class, player.m_20191_().m_82400_(100)).size();
    }

    /**
     * Prints each bar the player's connection is showing; a progress of 0.5 prints as 50%, since
     * %% is a literal percent sign.
     */
    private static void showBossBar(ServerPlayer player) {
        player.f_8906_.shownBossBars().values().forEach(bar ->
                System.out.printf("Boss bar: %s (%.0f%%)%n", bar.getName().getString(), bar.getProgress() * 100));
    }
}
