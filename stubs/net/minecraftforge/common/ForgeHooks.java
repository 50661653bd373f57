// Plain stand-in for the host class net.minecraftforge.common.ForgeHooks.
package net.minecraftforge.common;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.common.loot.LootModifierManager;

public class ForgeHooks {
    /** Runs the generated loot of a loot table through every global loot modifier. */
    public static ObjectArrayList<ItemStack> modifyLoot(ResourceLocation lootTableId, ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        // Ignores lootTableId, whereas Forge first records it on the context as the queried loot
        // table.
        for (IGlobalLootModifier mod : LootModifierManager.getAllLootMods()) generatedLoot = mod.apply(generatedLoot, context);
        return generatedLoot;
    }
}
