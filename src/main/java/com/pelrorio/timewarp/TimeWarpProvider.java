package com.pelrorio.timewarp;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

/**
 * Attaches one {@link TimeWarpCap} to a player; its NBT is the cap's own.
 */
public class TimeWarpProvider implements ICapabilitySerializable<CompoundTag> {

    public static final Capability<TimeWarpCap> CAP = TimeWarpCap.CAP;

    /**
     * One cap per provider; the optional always hands out this same instance, so NBT read into it
     * is what getCapability callers see.
     */
    private final TimeWarpCap cap = new TimeWarpCap();
    private final LazyOptional<TimeWarpCap> optional = LazyOptional.of(() -> cap);

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> capability, Direction side) {
        // Only the Time Warp capability is answered; any other gets an empty optional.
        return CAP.orEmpty(capability, optional);
    }

    /**
     * Saving and loading pass straight through, so the tag has the cap's own layout.
     */
    @Override
    public CompoundTag serializeNBT() {
        return cap.serializeNBT();
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        cap.deserializeNBT(nbt);
    }
}
