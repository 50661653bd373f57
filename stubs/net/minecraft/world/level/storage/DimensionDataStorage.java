// Plain stand-in for the host class net.minecraft.world.level.storage.DimensionDataStorage.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

/** Saved data of a level; saving writes the dirty ones into the world's folder, which outlives the server. */
public class DimensionDataStorage {
    private final Map<String, CompoundTag> folder;
    private final Map<String, SavedData> cache = new HashMap<>();

    public DimensionDataStorage(Map<String, CompoundTag> folder) { this.folder = folder; }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> loader, Supplier<T> factory, String name) {
        return (T) cache.computeIfAbsent(name, n -> folder.containsKey(n) ? loader.apply(folder.get(n).m_6426_()) : factory.get());
    }

    public void m_78151_() {
        cache.forEach((name, data) -> {
            if (!data.m_77764_()) return;
            folder.put(name, data.m_7176_(new CompoundTag()));
            data.m_77760_(false);
        });
    }
}
