// Plain stand-in for the host class net.minecraftforge.common.loot.LootModifier.
package net.minecraftforge.common.loot;

import com.google.gson.JsonParseException;
import com.mojang.datafixers.Products;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import java.util.function.Predicate;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public abstract class LootModifier implements IGlobalLootModifier {
    protected final LootItemCondition[] conditions;
    private final Predicate<LootContext> combinedConditions;

    protected LootModifier(LootItemCondition[] conditions) {
        this.conditions = conditions;
        Predicate<LootContext> all = c -> true;
        for (LootItemCondition condition : conditions) all = all.and(condition);
        combinedConditions = all;
    }

    /** The "conditions" field every loot modifier's JSON has; the stand-in knows no condition types, so the list must be empty. */
    protected static <T extends LootModifier> Products.P1<RecordCodecBuilder.Mu<T>, LootItemCondition[]> codecStart(RecordCodecBuilder.Instance<T> instance) {
        return new Products.P1<>(json -> {
            if (!json.has("conditions") || !json.get("conditions").isJsonArray()) throw new JsonParseException("Missing conditions");
            if (!json.getAsJsonArray("conditions").isEmpty()) throw new JsonParseException("Unknown loot condition in " + json);
            return new LootItemCondition[0];
        });
    }

    @Override
    public final ObjectArrayList<ItemStack> apply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        return combinedConditions.test(context) ? doApply(generatedLoot, context) : generatedLoot;
    }

    protected abstract ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context);
}
