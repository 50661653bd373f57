// Plain stand-in for the host class net.minecraft.world.entity.ExperienceOrb.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class ExperienceOrb extends Entity {
    /**
     * The value is dropped; Minecraft's orb keeps it.
     */
    public ExperienceOrb(Level level, double x, double y, double z, int value) {
        super(EntityType.f_20570_, level);
        m_6034_(x, y, z);
    }
}
