// Plain stand-in for the host class net.minecraft.nbt.LongTag.
package net.minecraft.nbt;

public record LongTag(long value) implements Tag {
    @Override public Tag m_6426_() { return this; }
}
