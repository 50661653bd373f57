// Plain stand-in for the host class net.minecraft.nbt.CompoundTag.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new HashMap<>();

    public void m_128356_(String key, long value) { tags.put(key, new LongTag(value)); }
    public Tag m_128365_(String key, Tag tag) { return tags.put(key, tag); }
    public Set<String> m_128431_() { return tags.keySet(); }
    public boolean m_128441_(String key) { return tags.containsKey(key); }
    /**
     * Only a LongTag counts here; Minecraft also widens any other numeric tag.
     */
    public long m_128454_(String key) { return tags.get(key) instanceof LongTag l ? l.value() : 0L; }
    public CompoundTag m_128469_(String key) { return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }
    public void m_128473_(String key) { tags.remove(key); }

    @Override
    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((k, v) -> copy.tags.put(k, v.m_6426_()));
        return copy;
    }

    @Override public String toString() { return tags.toString(); }
}
