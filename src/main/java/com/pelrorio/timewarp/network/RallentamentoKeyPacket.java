package com.pelrorio.timewarp.network;

import com.pelrorio.timewarp.ScarletRobeMaterial;
import com.pelrorio.timewarp.init.TimeWarpEnchantments;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.network.NetworkEvent;

/**
 * Empty client-to-server packet; a key press asks the server to slow nearby mobs if the player
 * qualifies.
 */
public class RallentamentoKeyPacket {

    // -----------------------------
    // COSTRUTTORI
    // -----------------------------
    public RallentamentoKeyPacket() {}

    public static void encode(RallentamentoKeyPacket pkt, FriendlyByteBuf buf) {
        // nessun dato, solo tasto premuto
    }

    public RallentamentoKeyPacket(FriendlyByteBuf buf) {
        // nessun dato ricevuto
    }

    // -----------------------------
    // HANDLER
    // -----------------------------
    public static void handle(RallentamentoKeyPacket pkt, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        // Work runs on the main server thread, because entity, world and COOLDOWN_END access
        // happen inside it.
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            // A null sender means the packet did not come from a player connection, so it is
            // ignored.
            if (player == null) return;

            // -----------------------------
            // CONTROLLA ARMATURA FULL SCARLET
            // -----------------------------
            boolean fullScarlet = player.m_150109_().f_35975_.stream()
                    .allMatch(stack -> {
                        Item item = stack.m_41720_();
                        return item instanceof ArmorItem ai && ai.m_40401_() == ScarletRobeMaterial.INSTANCE;
                    });

            // -----------------------------
            // CONTROLLA ENCHANT TIME_WARP
            // -----------------------------
            boolean hasEnchant = false;
            // m_6168_ is iterated here; one stack with the TIME_WARP enchantment at level 1 or
            // more is enough.
            for (ItemStack stack : player.m_6168_()) {
                if (stack.getEnchantmentLevel(TimeWarpEnchantments.TIME_WARP.get()) > 0) {
                    hasEnchant = true;
                    break;
                }
            }

            if (!fullScarlet || !hasEnchant) return;

            ServerLevel sl = (ServerLevel) player.m_9236_();
            UUID id = player.m_20148_();
            // Cooldown is measured in level game time, so it pauses with the world rather than
            // running on wall-clock time.
            long now = sl.m_46467_(); // current game tick
            // inizializza se assente
            if (!COOLDOWN_END.containsKey(id)) {
                COOLDOWN_END.put(id, 0L);
            }

            long expire = COOLDOWN_END.get(id);
            if (expire > now) {
                // ancora in cooldown
                return;
            }

            // Stores the expiry tick: for example, use at tick 1000 blocks until 1600.
            COOLDOWN_END.put(id, now + COOLDOWN_TICKS);

            // -----------------------------
            // PARAMETRI
            // -----------------------------
            final int SLOW_DURATION = 600; // durata effetto in tick
            final double EFFECT_RADIUS = 5.0; // raggio visivo + area effetto

            // -----------------------------
            // APPLICA EFFETTO LENTO AI MOB
            // -----------------------------
            sl.m_45976_(LivingEntity.class, player.m_20191_().m_82400_(EFFECT_RADIUS))
                    .stream()
                    .filter(e -> e != player && !(e instanceof Player))
                    .forEach(e -> e.m_7292_(new MobEffectInstance(
                            MobEffects.f_19597_,
                            SLOW_DURATION, // durata
                            1,            // amplifier
                            false,        // ambient
                            false         // visible
                    )));

            // -----------------------------
            // EFFETTO VISIVO - ANELLO
            // -----------------------------
            // 64 points spaced evenly on a 5-block circle, each step 2π/64 radians apart.
            int steps = 64;
            for (int i = 0; i < steps; i++) {
                double angle = (Math.PI * 2.0) * i / steps;
                double px = player.m_20185_() + EFFECT_RADIUS * Math.cos(angle);
                double pz = player.m_20189_() + EFFECT_RADIUS * Math.sin(angle);
                // trova la Y del blocco a questa posizione usando Heightmap MOTION_BLOCKING_NO_LEAVES
                int groundY = sl.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, (int) Math.floor(px), (int) Math.floor(pz));
                double py = groundY + 0.15; // un po sopra la superficie

                // particelle che rendono l'anello sul suolo
                sl.m_8767_(ParticleTypes.f_123745_, px, py, pz, 2, 0.02, 0.02, 0.02, 0.01);
                sl.m_8767_(ParticleTypes.f_123746_, px, py + 0.08, pz, 1, 0.01, 0.01, 0.01, 0.005);
            }
            // A null player argument makes the sound play for everyone nearby, the user included.
            sl.m_5594_(null, player.m_20183_(), SoundEvents.f_144243_, SoundSource.PLAYERS, 1.0F, 1.0F);
        });

        // Marked as handled right away, even though the queued work runs later.
        ctx.setPacketHandled(true);
    }

    // cooldown per player (30 secondi)
    private static final Map<UUID, Long> COOLDOWN_END = new HashMap<>();
    /**
     * 600 ticks at 20 ticks per second gives 30 seconds.
     */
    private static final long COOLDOWN_TICKS = 600L;
}
