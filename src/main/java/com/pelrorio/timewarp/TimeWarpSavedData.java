/*
 * Per-level saved data that maps player UUIDs to absolute cooldown end ticks, stored under the
 * name timewarp_cooldowns. Each entry is written under a "Cooldowns" compound, keyed by the UUID
 * string, with the end tick as a long. TimeWarpEvents writes an entry at logout and reads and
 * removes it at login.
 */
package com.pelrorio.timewarp;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public class TimeWarpSavedData extends SavedData {
    private final Map<UUID, Long> cooldownEnds = new HashMap<>();

    public static TimeWarpSavedData get(ServerLevel level) {
        // Returns the instance kept by the level's data storage. If none is held yet, it is built
        // by load from a saved tag, or by the no-argument constructor when nothing is saved.
        return level.m_8895_().m_164861_(TimeWarpSavedData::load, TimeWarpSavedData::new, "timewarp_cooldowns");
    }

    public static TimeWarpSavedData load(CompoundTag tag) {
        TimeWarpSavedData data = new TimeWarpSavedData();
        if (tag.m_128441_("Cooldowns")) {
            CompoundTag map = tag.m_128469_("Cooldowns");
            // Each key is parsed as a UUID. Keys that fail to parse are skipped, so one bad entry
            // does not stop the rest from loading.
            for (String key : map.m_128431_()) {
                try {
                    UUID id = UUID.fromString(key);
                    long end = map.m_128454_(key);
                    data.cooldownEnds.put(id, end);
                } catch (Exception ignored) {}
            }
        }
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        CompoundTag map = new CompoundTag();
        for (Map.Entry<UUID, Long> e : cooldownEnds.entrySet()) {
            map.m_128356_(e.getKey().toString(), e.getValue());
        }
        tag.m_128365_("Cooldowns", map);
        return tag;
    }

    public void putCooldown(UUID id, long endTick) {
        cooldownEnds.put(id, endTick);
        // Needed after every change so the new map is written on the next save.
        m_77762_();
    }

    public long getCooldown(UUID id) {
        // Returns 0 for a player with no entry, which callers treat as no cooldown.
        return cooldownEnds.getOrDefault(id, 0L);
    }

    public void removeCooldown(UUID id) {
        // The data is flagged for saving only when an entry was actually removed.
        if (cooldownEnds.remove(id) != null) m_77762_();
    }
}
