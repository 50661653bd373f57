/*
 * Per-player time warp contract: tick, rewind and a full-armor check on a server player, plus NBT
 * save and load.
 */
package com.pelrorio.timewarp;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;

public interface ITimeWarp {
    void tick(ServerPlayer player);

    void rewind(ServerPlayer player);

    boolean hasFullTimeWarpArmor(ServerPlayer player);

    // Persistence helpers
    CompoundTag serializeNBT();
    void deserializeNBT(CompoundTag tag);
}
