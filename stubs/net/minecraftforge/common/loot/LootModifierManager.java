// Plain stand-in for the host class net.minecraftforge.common.loot.LootModifierManager.
package net.minecraftforge.common.loot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

/** Reads data/forge/loot_modifiers/global_loot_modifiers.json of every data pack, then each listed modifier through its codec. */
public class LootModifierManager {
    private static List<IGlobalLootModifier> modifiers = List.of();

    public static List<IGlobalLootModifier> getAllLootMods() { return modifiers; }

    public static void load() {
        List<IGlobalLootModifier> loaded = new ArrayList<>();
        try {
            for (URL list : Collections.list(LootModifierManager.class.getClassLoader().getResources("data/forge/loot_modifiers/global_loot_modifiers.json"))) {
                // Entries from every pack are appended in class-path order and no "replace" flag
                // is read, whereas in Forge a pack with replace true drops earlier entries.
                for (JsonElement entry : read(list.openStream()).getAsJsonArray("entries")) {
                    ResourceLocation id = new ResourceLocation(entry.getAsString());
                    InputStream in = LootModifierManager.class.getResourceAsStream("/data/" + id.m_135827_() + "/loot_modifiers/" + id.m_135815_() + ".json");
                    // A missing or unparsable modifier fails the whole load here; Forge logs the
                    // error and skips that modifier.
                    if (in == null) throw new IllegalStateException("Missing loot modifier " + id);
                    JsonObject json = read(in);
                    Codec<? extends IGlobalLootModifier> codec = ForgeRegistry.of(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS)
                            .getValue(new ResourceLocation(json.get("type").getAsString()));
                    if (codec == null) throw new IllegalStateException("Unknown loot modifier type in " + id);
                    loaded.add(codec.parse(json));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        modifiers = List.copyOf(loaded);
    }

    private static JsonObject read(InputStream in) throws IOException {
        try (var reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }
}
