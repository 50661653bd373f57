package com.pelrorio.timewarp;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.AbstractFurnaceMenu;
import net.minecraft.world.inventory.ContainerListener;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.event.furnace.FurnaceFuelBurnTimeEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = TimeWarp.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class FuelControlEvents {
    /**
     * When a furnace checks how long an item can burn; while the restricted ingredient is smelting,
     * any fuel other than the allowed one gets no burn time
     */
    @SubscribeEvent
    public static void onFurnaceFuelCheck(FurnaceFuelBurnTimeEvent event) {
        // Any failure is logged at debug level and leaves the event's burn time untouched, so fuel
        // keeps its normal value.
        try {
            ItemStack fuel = event.getItemStack();
            if (fuel == null || fuel.m_41619_()) return;

            // find the furnace-like container or block entity using reflection to be version tolerant
            Object tile = null;
            try {
                // try a few common accessors; ignore failures
                try {
                    // Accessors are looked up by name at runtime; when neither exists, tile stays
                    // null and the check below exits.
                    Method m = event.getClass().getMethod("getTile"); tile = m.invoke(event);
                } catch (NoSuchMethodException e) {
                    try { Method m2 = event.getClass().getMethod("getContainer"); tile = m2.invoke(event); } catch (NoSuchMethodException e2) { /* give up */ }
                }
            } catch (Exception ignore) { /* reflection failed */ }

            // Only furnace block entities are restricted; any other source of the event, or a null
            // result, keeps default burn time.
            if (!(tile instanceof AbstractFurnaceBlockEntity furnace)) return;
            // Slot 0 is the furnace's ingredient slot; the rule only applies while that specific
            // item is being smelted.
            ItemStack input = furnace.m_8020_(0);
            if (input == null || input.m_41619_() || input.m_41720_() != Items.f_42418_) return;

            // Every fuel except the single allowed item is set to burn for zero ticks.
            if (fuel.m_41720_() != Items.f_42585_) {
                event.setBurnTime(0);
            }
        } catch (Throwable t) {
            TimeWarp.LOGGER.debug("FuelControlEvents.onFurnaceFuelCheck: failed to inspect furnace fuel: {}", t.toString());
        }
    }

    @SubscribeEvent
    public static void onContainerOpen(PlayerContainerEvent.Open event) {
        // Only furnace-type menus get the listener; other containers are ignored.
        if (!(event.getContainer() instanceof AbstractFurnaceMenu menu)) return;
        // attempt to obtain the player in a version-tolerant way
        ServerPlayer _tmpPlayer = null;
        try {
            try {
                Field pf = event.getClass().getField("player");
                Object p = pf.get(event);
                if (p instanceof ServerPlayer sp) _tmpPlayer = sp;
            } catch (NoSuchFieldException | IllegalAccessException ignored) {
                try {
                    Method gm = event.getClass().getMethod("getEntity");
                    Object p = gm.invoke(event);
                    if (p instanceof ServerPlayer sp) _tmpPlayer = sp;
                } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ignore) {
                    // give up
                }
            }
        } catch (Throwable t) {
            // catch anything (LinkageError, etc.) and continue without reflection
            TimeWarp.LOGGER.debug("FuelControlEvents.onContainerOpen: could not determine player: {}", t.toString());
        }
        // Without a server player there is nobody to notify, so no listener is attached at all.
        if (_tmpPlayer == null) return;
        final ServerPlayer player = _tmpPlayer;

        // Listen for any changes to the furnace slots and immediately remove disallowed fuel from the fuel slot
        menu.m_38893_(new ContainerListener() {
            @Override
            public void m_7934_(AbstractContainerMenu container, int slotId, ItemStack stack) {
                try {
                    // Menu slot indices: 0 is the ingredient and 1 the fuel, matching the furnace
                    // layout.
                    final int INGREDIENT_SLOT = 0;
                    final int FUEL_SLOT = 1;

                    ItemStack ingredient = menu.m_38853_(INGREDIENT_SLOT).m_7993_();
                    ItemStack fuel = menu.m_38853_(FUEL_SLOT).m_7993_();
                    if (ingredient.m_41619_() || ingredient.m_41720_() != Items.f_42418_) return;
                    // The listener fires on every slot change, so each early return keeps
                    // unrelated changes from touching the fuel slot.
                    if (fuel.m_41619_()) return;
                    if (fuel.m_41720_() == Items.f_42585_) return;

                    // take out invalid fuel, give it back to the player and notify them
                    menu.m_38853_(FUEL_SLOT).m_5852_(ItemStack.f_41583_);
                    player.m_150109_().m_150079_(fuel);
                    TimeWarp.LOGGER.info("FuelControlEvents: removed invalid fuel from furnace opened by {}", player.m_7755_().getString());
                    player.m_5661_(Component.m_237115_("timewarp.message.invalid_fuel").m_130940_(ChatFormatting.RED), true);
                    // Pushes the emptied slot to the client right away so the removed item doesn't
                    // stay visible.
                    player.f_36096_.m_38946_();
                } catch (Throwable t) {
                    TimeWarp.LOGGER.debug("FuelControlEvents.containerListener: error checking furnace slots: {}", t.toString());
                }
            }

            // Data-slot changes such as burn progress carry nothing to check.
            @Override
            public void m_142153_(AbstractContainerMenu container, int index, int value) {
                // no-op
            }
        });
    }
}
