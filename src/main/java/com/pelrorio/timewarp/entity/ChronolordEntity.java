/*
 * Defines a Monster subclass that passes its entity type and level to the Monster constructor and
 * then sets an inherited field to 0.
 */
package com.pelrorio.timewarp.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class ChronolordEntity extends Monster {

    public ChronolordEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);

        // nessuna esperienza alla morte
        this.f_21364_ = 0;
    }
}
