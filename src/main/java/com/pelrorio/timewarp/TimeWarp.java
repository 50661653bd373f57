/*
 * Mod entry point whose constructor attaches the deferred registries, the common config, entity
 * attributes and event listeners to the mod and Forge buses; commonSetup then registers the one
 * packet on NETWORK. At runtime two paths lean on TimeWarpEnchantment. onLivingHurt catches a
 * player's fatal hit and cancels it when tryRewind reports success. onPlayerTick runs every 20
 * ticks to buff wearers of a full scarlet set, save each player's state for later rewinds and
 * refresh boss bars.
 */
package com.pelrorio.timewarp;

import com.pelrorio.timewarp.command.TimeWarpCommands;
import com.pelrorio.timewarp.enchantment.TimeWarpEnchantment;
import com.pelrorio.timewarp.init.TimeWarpBlocks;
import com.pelrorio.timewarp.init.TimeWarpEnchantments;
import com.pelrorio.timewarp.init.TimeWarpEntities;
import com.pelrorio.timewarp.init.TimeWarpItems;
import com.pelrorio.timewarp.init.TimeWarpTabs;
import com.pelrorio.timewarp.network.RallentamentoKeyPacket;
import com.pelrorio.timewarp.world.BreakEventHandler;
import com.pelrorio.timewarp.world.WorldGenHandler;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod("timewarp")
public class TimeWarp {

    public static final String MODID = "timewarp";
    public static final Logger LOGGER = LogManager.getLogger();

    /**
     * Serves as the version this side sends and, through equals, as the acceptance test on both
     * client and server, so a peer reporting any other string is refused; change it when a
     * packet's format changes.
     */
    private static final String PROTOCOL_VERSION = "1";
    /** Simple network channel for all TimeWarp packets. Do not create additional SimpleChannels. */
    public static final SimpleChannel NETWORK = NetworkRegistry.newSimpleChannel(
        new ResourceLocation(MODID, "main"),
        () -> PROTOCOL_VERSION,
        PROTOCOL_VERSION::equals,
        PROTOCOL_VERSION::equals
    );

    public TimeWarp() {
        // Use current Forge API (IEventBus via FMLJavaModLoadingContext)
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();

        // Register deferred registers
        TimeWarpItems.ITEMS.register(modBus);
        // Attaching each register here, in the constructor, lets it queue its entries before the
        // mod bus fires registry events; a register left out would leave its entries unregistered.
        TimeWarpBlocks.BLOCKS.register(modBus);
        TimeWarpEntities.ENTITIES.register(modBus);
        TimeWarpEnchantments.ENCHANTMENTS.register(modBus);
        TimeWarpLootModifiers.GLM.register(modBus);
        TimeWarpTabs.TABS.register(modBus);

        // Register config
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, TimeWarpConfig.GENERAL_SPEC);
        
        modBus.addListener(this::commonSetup);
        // Gives CHRONOLORD the attribute set built from Monster's builder; without this listener
        // the entity type has no attributes registered.
        modBus.addListener((EntityAttributeCreationEvent e) -> e.put(TimeWarpEntities.CHRONOLORD.get(), Monster.m_33035_().m_22265_()));

        // Register event handlers
        MinecraftForge.EVENT_BUS.register(this);
    // WorldGenHandler is registered as an instance, which binds its non-static @SubscribeEvent
    // methods, while BreakEventHandler is registered by class, which binds only its static
    // handlers.
    MinecraftForge.EVENT_BUS.register(new WorldGenHandler());
    // Register BreakEventHandler for soft-protect and drop-prevention
    MinecraftForge.EVENT_BUS.register(BreakEventHandler.class);
        MinecraftForge.EVENT_BUS.addListener(TimeWarpCommands::register);
        MinecraftForge.EVENT_BUS.addListener(this::onServerStarted);
    }

    private void onServerStarted(ServerStartedEvent event) {
        final MinecraftServer server = event.getServer();
        // Run on the server thread to be safe
            server.execute(() -> {
                // server.execute queues this lambda on the server thread, so the block runs later
                // rather than inside the event call, and any exception is logged instead of
                // thrown.
                try {
                    ServerLevel overworld = server.m_129880_(Level.f_46428_);
                    if (overworld == null) return;

                    // Scarlet ore is no longer seeded around spawn
                    overworld.m_220360_();
                    LOGGER.info("TimeWarp: scarlet_ore seeding removed — scarlet ore blocks are no longer used.");
                } catch (Exception ex) {
                    LOGGER.error("TimeWarp: error while seeding scarlet ore around spawn", ex);
                }
            });
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        int idx = 0;
        // The discriminator comes from idx, starting at 0, and idx++ leaves the next id free for a
        // later packet; both sides must register in the same order, because the id is what
        // identifies the message type.
        NETWORK.registerMessage(idx++, RallentamentoKeyPacket.class, RallentamentoKeyPacket::encode, RallentamentoKeyPacket::new, RallentamentoKeyPacket::handle);
    }

    @SubscribeEvent
    public void onLivingHurt(LivingHurtEvent event) {
        // Only players are handled, and only when the hit brings health to zero or below: health 4
        // with damage 6 gives -2 and continues, while health 10 with damage 3 gives 7 and returns.
        if (!(event.getEntity() instanceof Player p)) return;
        // Only handle fatal hits
        if (p.m_21223_() - event.getAmount() > 0) return;

        // Determine whether every equipped armor piece has TimeWarp
        boolean hasAllTimeWarp = true;
        // Any worn stack without a TimeWarp level clears the flag; the flag matters only when
        // AUTO_REWIND_ON_FATAL is off.
        for (ItemStack s : p.m_6168_()) {
            if (s.getEnchantmentLevel(TimeWarpEnchantments.TIME_WARP.get()) <= 0) {
                hasAllTimeWarp = false;
                break;
            }
        }

        // Determine whether every equipped armor piece is Scarlet/TimeWarp material
        boolean hasAllScarletMaterial = true;
        for (ItemStack s : p.m_6168_()) {
            if (s.m_41720_() instanceof ArmorItem ai) {
                if (ai.m_40401_() != ScarletRobeMaterial.INSTANCE ||
                    s.getEnchantmentLevel(TimeWarpEnchantments.TIME_WARP.get()) <= 0) {
                    hasAllScarletMaterial = false;
                    break;
                }
            } else {
                // if any slot isn't scarlet material, treat as not a full scarlet set
                hasAllScarletMaterial = false;
                break;
            }
        }

        // With automatic rewind disabled, only a fully TimeWarp-enchanted armor set triggers the rewind
        if (!TimeWarpConfig.AUTO_REWIND_ON_FATAL.get() && !hasAllTimeWarp) return;

        int duration = 10; // delega il rewind alla funzione tryRewind
        LOGGER.debug("TimeWarp.onLivingHurt: attempting rewind for player {} (fatal -> {}s)", p.m_7755_().getString(), duration);
        boolean did = TimeWarpEnchantment.tryRewind(p, event.getSource(), duration);
        if (did) {
            LOGGER.info("TimeWarp.onLivingHurt: rewind succeeded for player {}", p.m_7755_().getString());
            // Cancelling the hurt event stops the fatal damage from being applied; when tryRewind
            // returns false the event continues and the hit lands.
            event.setCanceled(true);
        } else {
            LOGGER.debug("TimeWarp.onLivingHurt: rewind did not occur for player {}", p.m_7755_().getString());
        }
    }

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Work runs once per tick, in the END phase only, and is skipped when the level's f_46443_
        // flag is set.
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().f_46443_) return;
        // f_19797_ must be a multiple of 20: a value of 40 proceeds, while 41 returns.
        if (event.player.f_19797_ % 20 != 0) return; // ogni secondo

        // Apply periodic buffs only if player wears the full scarlet robe set
        var p = event.player;
        // Materials are compared by identity, so every stack in f_35975_ must be an ArmorItem
        // backed by the shared ScarletRobeMaterial.INSTANCE; any other item or material makes
        // allMatch fail.
        boolean fullScarlet = p.m_150109_().f_35975_.stream().allMatch(s -> s.m_41720_() instanceof ArmorItem ai && ai.m_40401_() == ScarletRobeMaterial.INSTANCE);
        if (fullScarlet) {
            // Durations of 300 and 100 ticks outlast the 20-tick interval, so the effects are
            // renewed before they expire for as long as the set stays on; ambient and visible are
            // both false.
            p.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 300, 0, false, false));
            p.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 100, 0, false, false));

            if (p.m_6144_()) { // se furtivo
                // Hits each living entity within the player's bounding box grown by 8 on every
                // side, except any player, with a 20-tick, amplifier 1 effect that lasts until the
                // next run.
                p.m_9236_().m_45976_(LivingEntity.class, p.m_20191_().m_82400_(8))
                    .stream().filter(e -> e != p && !(e instanceof Player))
                    .forEach(mob -> mob.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 20, 1, false, false)));
                // particelle
                if (p.m_9236_() instanceof ServerLevel server) {
                    // Spawns 30 particles centred one block above the player, spread 1.0 on each
                    // axis, with speed 0.1.
                    server.m_8767_(ParticleTypes.f_123789_, p.m_20185_(), p.m_20186_() + 1.0, p.m_20189_(), 30, 1.0, 1.0, 1.0, 0.1);
                }
            }
        }
        // save persistent state for rewind/boss bars
        TimeWarpEnchantment.savePlayerState(p);
        // periodically refresh boss bars for players
        if (p.m_9236_() instanceof ServerLevel sLevel) {
            // Takes the level rather than the player, yet runs for each player who passes the
            // checks above, so a level with three players refreshes the bars three times per
            // 20-tick cycle.
            TimeWarpEnchantment.updateBossBars(sLevel);
        }

    }

}
