// Plain stand-in for the host class net.minecraft.world.entity.Entity.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.commands.CommandSource;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

public abstract class Entity implements CommandSource, ICapabilityProvider {
    private final EntityType<?> type;
    private Level level;
    private final List<ICapabilityProvider> capabilities;
    private double x, y, z;
    private float yRot, xRot;
    private UUID uuid = UUID.randomUUID();
    private boolean removed, shiftKeyDown;
    private CompoundTag persistentData = new CompoundTag();
    public int f_19797_;

    /** Gathers the capabilities that AttachCapabilitiesEvent handlers attach, as Forge does. */
    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        AttachCapabilitiesEvent<Entity> event = new AttachCapabilitiesEvent<>(Entity.class, this);
        MinecraftForge.EVENT_BUS.post(event);
        capabilities = new ArrayList<>(event.getCapabilities().values());
    }

    public Level m_9236_() { return level; }

    /** Host side: the entity moves into another level. */
    protected void changeLevel(Level level) {
        this.level.removeEntity(this);
        this.level = level;
        level.m_7967_(this);
    }

    public MinecraftServer m_20194_() { return level.m_7654_(); }
    public DamageSources m_269291_() { return level.m_269111_(); }

    public UUID m_20148_() { return uuid; }
    public void m_20084_(UUID uuid) { this.uuid = uuid; }
    /**
     * Gives the type's id as literal text; the game gives the custom name if one is set, else the
     * type's translated name.
     */
    public Component m_7755_() { return Component.m_237113_(type.toString()); }

    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public final Vec3 m_20182_() { return new Vec3(x, y, z); }
    public BlockPos m_20183_() { return BlockPos.m_274561_(x, y, z); }
    public void m_6034_(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void m_6021_(double x, double y, double z) { m_6034_(x, y, z); }

    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }
    public void m_146922_(float yRot) { this.yRot = yRot; }
    public void m_146926_(float xRot) { this.xRot = xRot; }
    public Direction m_6350_() { return Direction.m_122364_(yRot); }

    public final AABB m_20191_() {
        double w = type.m_20678_() / 2.0;
        return new AABB(x - w, y, z - w, x + w, y + type.m_20679_(), z + w);
    }

    public boolean m_6144_() { return shiftKeyDown; }
    public void m_20260_(boolean shiftKeyDown) { this.shiftKeyDown = shiftKeyDown; }

    /**
     * Only the tick counter advances; the game's tick also runs base updates such as fire, air and
     * portals.
     */
    public void m_8119_() { f_19797_++; }

    public boolean m_6469_(DamageSource source, float amount) { return false; }

    public final void m_146870_() { removed = true; level.removeEntity(this); }
    public boolean m_213877_() { return removed; }

    @Override public void m_213846_(Component message) {}

    /** Forge's per-entity data tag, saved with the entity. */
    public CompoundTag getPersistentData() { return persistentData; }

    /** Host side: puts back the data tag saved with the entity. */
    public void loadPersistentData(CompoundTag tag) { persistentData = tag.m_6426_(); }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        for (ICapabilityProvider provider : capabilities) {
            LazyOptional<T> found = provider.getCapability(cap, side);
            if (found.isPresent()) return found;
        }
        return LazyOptional.empty();
    }
}
