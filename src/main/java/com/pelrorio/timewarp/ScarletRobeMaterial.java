/*
 * An ArmorMaterial that reads per-piece values from two arrays indexed by the ArmorItem.Type
 * ordinal and returns fixed values for everything else.
 */
package com.pelrorio.timewarp;

import com.pelrorio.timewarp.init.TimeWarpItems;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.crafting.Ingredient;

public class ScarletRobeMaterial implements ArmorMaterial {
    // Shared instance; TimeWarp compares against it to detect full-scarlet wear
    public static final ScarletRobeMaterial INSTANCE = new ScarletRobeMaterial();

    // Durability multipliers & protections, indexed by ArmorItem.Type ordinal
    private static final int[] DUR  = {20, 23, 25, 18};
    private static final int[] PROT = {5,  10, 12, 5};

    /**
     * Ordinal 2 gives 25 * 45 = 1125; an ordinal past the end of the array would throw
     * ArrayIndexOutOfBoundsException.
     */
    @Override public int m_266425_(ArmorItem.Type type) { return DUR[type.ordinal()] * 45; }
    @Override public int m_7366_(ArmorItem.Type type) { return PROT[type.ordinal()]; }
    @Override public int m_6646_() { return 30; }
    @Override public SoundEvent m_7344_() { return SoundEvents.f_11679_; }
    @Override public Ingredient m_6230_() {
        // Calls get() on the SCARLET_INGOT registry object, so the item is looked up on each call
        // rather than when the class loads.
        return Ingredient.m_43929_(TimeWarpItems.SCARLET_INGOT.get());
    }
    /**
     * Prefixed with MODID, giving timewarp:scarlet_robe.
     */
    @Override public String m_6082_() { return TimeWarp.MODID + ":scarlet_robe"; }
    @Override public float m_6651_() { return 5.0f; }
    @Override public float m_6649_() { return 0.4f; }
}
