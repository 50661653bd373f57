package com.pelrorio.timewarp;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.pelrorio.timewarp.init.TimeWarpEnchantments;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.common.loot.LootModifier;

/**
 * Loot modifier that may append one enchanted book to whatever loot the matching conditions let
 * through.
 */
public class AddTimeWarpBookModifier extends LootModifier {

    public static final Codec<AddTimeWarpBookModifier> CODEC = RecordCodecBuilder.create(inst -> codecStart(inst)
        .apply(inst, AddTimeWarpBookModifier::new));

    // conditions array is passed to the LootModifier super constructor
    protected AddTimeWarpBookModifier(LootItemCondition[] conditions) {
        super(conditions);
    }

    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        // 7% chance to add a Time Warp enchanted book to the loot
        if (context.m_230907_().m_188501_() < 0.07f) {
            ItemStack book = new ItemStack(Items.f_42690_);
            // The enchantment is stored at level 1 only; the book is always added as a fresh stack,
            // never merged with existing loot.
            EnchantedBookItem.m_41153_(book, new EnchantmentInstance(TimeWarpEnchantments.TIME_WARP.get(), 1));
            generatedLoot.add(book);
        }
        return generatedLoot;
    }

    @Override
    public Codec<? extends IGlobalLootModifier> codec() {
        return CODEC;
    }
}
