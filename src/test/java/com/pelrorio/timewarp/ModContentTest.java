/*
 * Checks what the mod adds once loaded: its registry entries, its config, its network packet, and
 * the event hooks that attach the capability and record history. It then checks single behaviours.
 * These are which items TIME_WARP accepts, and the loot chance for a Time Warp book under a fixed
 * roll. They also include the creative tab's contents and order, the particles the corrupted blade
 * spreads around a target, and that a Chronolord dies without leaving experience.
 */
package com.pelrorio.timewarp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelrorio.timewarp.entity.ChronolordEntity;
import com.pelrorio.timewarp.init.TimeWarpEnchantments;
import com.pelrorio.timewarp.init.TimeWarpEntities;
import com.pelrorio.timewarp.init.TimeWarpItems;
import com.pelrorio.timewarp.network.RallentamentoKeyPacket;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import java.util.List;
import java.util.Map;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import org.junit.jupiter.api.Test;

/** Loading, the enchantment, loot, the tab, the items and Chronolord. */
class ModContentTest extends Host {

    /**
     * Every id checked below lives in the TimeWarp.MODID namespace.
     */
    private static ResourceLocation id(String path) { return new ResourceLocation(TimeWarp.MODID, path); }

    @Test
    void modLoadsRegistersItsEntriesAndReceivesEvents() {
        for (String item : List.of("scarlet_helmet", "scarlet_chestplate", "scarlet_leggings", "scarlet_boots", "scarlet_ingot",
                "scarlet_blade", "corrupted_mythic_blade")) {
            assertTrue(ForgeRegistries.ITEMS.containsKey(id(item)), item);
        }
        assertTrue(ForgeRegistries.ENCHANTMENTS.containsKey(id("time_warp")));
        assertTrue(ForgeRegistries.ENTITY_TYPES.containsKey(id("chronolord")));
        assertTrue(ForgeRegistry.of(Registries.f_279569_).containsKey(id("timewarp")));
        assertTrue(ForgeRegistry.of(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS).containsKey(id("add_time_warp_book")));
        assertEquals(TimeWarpConfig.GENERAL_SPEC, ModLoadingContext.get().configs.get(ModConfig.Type.COMMON));
        assertTrue(TimeWarp.NETWORK.isRegistered(RallentamentoKeyPacket.class));

        // With no pieces worn, the capability and the history sample can come only from the player
        // events, not from the armour.
        ServerPlayer player = join("LoadEvents", 0, 0);
        assertTrue(player.getCapability(TimeWarpProvider.CAP).isPresent(), "AttachCapabilitiesEvent reached the mod");
        server.tick(20);
        // The first sample appears within 20 ticks of joining, so a size of 1 shows the tick
        // handler ran.
        assertEquals(1, com.pelrorio.timewarp.enchantment.TimeWarpEnchantment.getHistorySize(player), "PlayerTickEvent reached the mod");
    }

    @Test
    void timeWarpGoesOnArmourOnlyAtLevelOne() {
        Enchantment timeWarp = TimeWarpEnchantments.TIME_WARP.get();
        assertTrue(timeWarp.m_6081_(new ItemStack(TimeWarpItems.SCARLET_HELMET.get())));
        assertFalse(timeWarp.m_6081_(new ItemStack(TimeWarpItems.SCARLET_BLADE.get())));
        assertEquals(1, timeWarp.m_6586_());
    }

    /**
     * Both the double and the float draw return the same fixed roll, so any chance check in the
     * loot modifier sees exactly that value, whichever draw it uses.
     */
    private static RandomSource rolling(float roll) {
        return new RandomSource() {
            @Override public double m_188500_() { return roll; }
            @Override public float m_188501_() { return roll; }
        };
    }

    @Test
    void lootGainsATimeWarpBookOnARollUnderSevenPercent() {
        ObjectArrayList<ItemStack> loot = new ObjectArrayList<>(List.of(new ItemStack(Items.f_42413_)));
        // 0.069 falls just under 7 percent, so the book is appended after the existing stack, at
        // index 1.
        loot = ForgeHooks.modifyLoot(new ResourceLocation("chests/simple_dungeon"), loot, new LootContext(rolling(0.069F), Map.of()));
        assertEquals(2, loot.size());
        assertEquals(Items.f_42690_, loot.get(1).m_41720_());
        assertEquals(Map.of(TimeWarpEnchantments.TIME_WARP.get(), 1), EnchantmentHelper.m_44831_(loot.get(1)), "stored, so an anvil can move it");

        // 0.07 is not under 7 percent, so nothing is added and the empty list stays empty; the
        // bound is exclusive.
        loot = ForgeHooks.modifyLoot(new ResourceLocation("chests/simple_dungeon"), new ObjectArrayList<>(), new LootContext(rolling(0.07F), Map.of()));
        assertTrue(loot.isEmpty());
    }

    @Test
    void creativeTabListsTheModsItems() {
        CreativeModeTab tab = ForgeRegistry.of(Registries.f_279569_).getValue(id("timewarp"));
        assertEquals("Time Warp", tab.m_40786_().getString());
        List<Item> shown = tab.getDisplayItems().stream().map(ItemStack::m_41720_).toList();
        // The tab lists the ingot first, then the armour from helmet to boots, then the blade; the
        // corrupted blade is not among them.
        assertEquals(List.of(TimeWarpItems.SCARLET_INGOT.get(), TimeWarpItems.SCARLET_HELMET.get(), TimeWarpItems.SCARLET_CHESTPLATE.get(),
                TimeWarpItems.SCARLET_LEGGINGS.get(), TimeWarpItems.SCARLET_BOOTS.get(), TimeWarpItems.SCARLET_BLADE.get()), shown);
    }

    @Test
    void corruptedMythicBladeSendsParticlesAroundItsTarget() {
        ServerPlayer player = join("BladeHolder", 0, 0);
        player.m_150109_().f_35974_.set(0, new ItemStack(TimeWarpItems.CORRUPTED_MYTHIC_BLADE.get()));
        // The zombie stands 20 blocks away, so particles around it come from the m_5706_ call on
        // it, not from anything near the player.
        Zombie target = zombie(player, 20);
        player.m_5706_(target);
        // Only particles of the checked type within one block of the target on both x and z are
        // counted; exactly 30 are expected.
        var around = level.particles.stream().filter(p -> p.type() == ParticleTypes.f_123745_
                && Math.abs(p.x() - target.m_20185_()) <= 1 && Math.abs(p.z() - target.m_20189_()) <= 1).count();
        assertEquals(30, around);
        assertTrue(target.m_21223_() < target.m_21233_());
    }

    @Test
    void chronolordIsAMonsterThatGivesNoExperience() {
        ChronolordEntity chronolord = assertInstanceOf(ChronolordEntity.class, TimeWarpEntities.CHRONOLORD.get().m_20615_(level));
        assertEquals(20.0F, chronolord.m_21233_());
        level.m_7967_(chronolord);
        // 100 damage is far above the 20 max health, so this one hit kills.
        chronolord.m_6469_(chronolord.m_269291_().m_269264_(), 100.0F);
        assertTrue(chronolord.isDead());
        // The box is widened by 2 around the dead Chronolord; no ExperienceOrb inside means it
        // left no experience.
        assertTrue(level.m_45976_(ExperienceOrb.class, chronolord.m_20191_().m_82400_(2)).isEmpty());
    }
}
