/*
 * Builds one creative tab with the scarlet ingot as its icon, listing the ingot, the four scarlet
 * armour pieces and the scarlet blade, then registers that tab in a deferred creative-tab
 * register.
 */
package com.pelrorio.timewarp.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class TimeWarpTabs {
    /**
     * The tab is built eagerly when the class loads, but the icon and item-list lambdas call get()
     * on the item objects only when they run, so the items need not exist yet at this point.
     */
    public static final CreativeModeTab TIMEWARP_TAB = CreativeModeTab.builder()
            .m_257941_(Component.m_237115_("itemGroup.timewarp"))
            .m_257737_(() -> new ItemStack(TimeWarpItems.SCARLET_INGOT.get()))
            .m_257501_((features, output) -> {
                // materiali
                output.m_246326_(TimeWarpItems.SCARLET_INGOT.get());

                // armatura base
                output.m_246326_(TimeWarpItems.SCARLET_HELMET.get());
                output.m_246326_(TimeWarpItems.SCARLET_CHESTPLATE.get());
                output.m_246326_(TimeWarpItems.SCARLET_LEGGINGS.get());
                output.m_246326_(TimeWarpItems.SCARLET_BOOTS.get());

                // spada
                output.m_246326_(TimeWarpItems.SCARLET_BLADE.get());
            })
            .m_257652_();

    /** Forge 1.20.1 shows only the tabs of this registry. */
    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.f_279569_, "timewarp");

    /**
     * The supplier returns the instance already built above rather than creating a new one.
     */
    public static final RegistryObject<CreativeModeTab> TIMEWARP = TABS.register("timewarp", () -> TIMEWARP_TAB);
}
