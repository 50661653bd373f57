/*
 * Defines an enum implementing ArmorMaterial whose single constant, CHRONO, keeps its stats in
 * final fields and returns them from the interface methods. Slot protection is chosen by indexing
 * an array with the ArmorItem.Type ordinal. The repair ingredient is produced by a supplier each
 * time it is requested. The material name is prefixed with the "timewarp" namespace.
 */
package com.pelrorio.timewarp.init;

import java.util.function.Supplier;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.crafting.Ingredient;

public enum TimeWarpArmorMaterials implements ArmorMaterial {
    CHRONO(
            "chrono",
            50,        // durabilità base
            new int[]{6, 9, 11, 6}, // elmo, chestplate, leggings, boots
            30,        // enchant value
            SoundEvents.f_11679_,
            4.0f,      // toughness
            0.3f,      // knockback resistance
            () -> Ingredient.f_43901_ // nessun ingrediente
    );

    private final String name;
    private final int durabilityMultiplier;
    /**
     * Indexed by ArmorItem.Type ordinal, so the four values must follow that enum's order; an
     * ordinal of 4 or more would throw ArrayIndexOutOfBoundsException.
     */
    private final int[] slotProtections;
    private final int enchantmentValue;
    private final SoundEvent sound;
    private final float toughness;
    private final float knockbackResistance;
    private final java.util.function.Supplier<Ingredient> repairIngredient;

    TimeWarpArmorMaterials(String name, int durabilityMultiplier, int[] slotProtections,
                           int enchantmentValue, SoundEvent sound, float toughness,
                           float knockbackResistance, java.util.function.Supplier<Ingredient> repairIngredient) {

        this.name = name;
        this.durabilityMultiplier = durabilityMultiplier;
        this.slotProtections = slotProtections;
        this.enchantmentValue = enchantmentValue;
        this.sound = sound;
        this.toughness = toughness;
        this.knockbackResistance = knockbackResistance;
        this.repairIngredient = repairIngredient;
    }

        @Override
        public int m_266425_(net.minecraft.world.item.ArmorItem.Type type) {
            return 0;
        }

        @Override
        public int m_7366_(net.minecraft.world.item.ArmorItem.Type type) {
            // With the CHRONO array, ordinal 1 yields 9 and ordinal 3 yields 6.
            return slotProtections[type.ordinal()];
        }

    @Override
    public int m_6646_() {
        return enchantmentValue;
    }

    @Override
    public SoundEvent m_7344_() {
        return sound;
    }

    @Override
    public Ingredient m_6230_() {
        // The supplier runs on every call, so the Ingredient is not built when the enum
        // initializes.
        return repairIngredient.get();
    }

    @Override
    public String m_6082_() {
        // Adds the namespace prefix, so CHRONO returns "timewarp:chrono".
        return "timewarp:" + name;
    }

    @Override
    public float m_6651_() {
        return toughness;
    }

    @Override
    public float m_6649_() {
        return knockbackResistance;
    }
}
