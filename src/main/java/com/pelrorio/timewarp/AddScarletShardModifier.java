/*
 * A Forge global loot modifier that CODEC builds from nothing but its loot conditions. Its doApply
 * reads a block state from the loot context and returns the same generated loot list it was given.
 */
package com.pelrorio.timewarp;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.common.loot.LootModifier;

public class AddScarletShardModifier extends LootModifier {

    /**
     * codecStart supplies the conditions field and apply passes it to the constructor; codec()
     * returns this same instance so Forge can read and write the modifier.
     */
    public static final Codec<AddScarletShardModifier> CODEC = RecordCodecBuilder.create(inst -> codecStart(inst)
        .apply(inst, AddScarletShardModifier::new));

    // conditions array is passed to the LootModifier super constructor
    protected AddScarletShardModifier(LootItemCondition[] conditions) {
        super(conditions);
    }

    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        // Check the block being broken; the loot is currently passed through unchanged
        BlockState bs = context.m_78953_(LootContextParams.f_81461_);
        // A context without that value gives null and returns early.
        if (bs == null) return generatedLoot;

        return generatedLoot;
    }

    @Override
    public Codec<? extends IGlobalLootModifier> codec() {
        return CODEC;
    }
}
