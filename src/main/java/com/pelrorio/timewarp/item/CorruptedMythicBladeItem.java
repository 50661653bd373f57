/*
 * Defines a netherite-tier sword that scatters 30 particles around its target on each hit when the
 * attacker's level is a server level, then defers to SwordItem's own hit handling.
 */
package com.pelrorio.timewarp.item;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.level.Level;

public class CorruptedMythicBladeItem extends SwordItem {

    public CorruptedMythicBladeItem() {
        super(
                // Netherite tier, 9 danno
                Tiers.NETHERITE,
                9,
                -2.2F,
                new Item.Properties().m_41486_().m_41497_(Rarity.EPIC)
        );
    }

    @Override
    public boolean m_7579_(net.minecraft.world.item.ItemStack stack,
                           net.minecraft.world.entity.LivingEntity target,
                           net.minecraft.world.entity.LivingEntity attacker) {

        Level level = attacker.m_9236_();

        if (!level.f_46443_ && level instanceof ServerLevel serverLevel) {
            // Spawn particelle attorno al bersaglio (count 0: gli offset fanno da velocità)
            for (int i = 0; i < 30; i++) {
                // A random value r becomes an x or z offset of (r - 0.5) * 2.0, so 0.25 gives -0.5
                // and 0.75 gives 0.5, while the y coordinate adds r * 2.0 above the target.
                serverLevel.m_8767_(
                        ParticleTypes.f_123745_,
                        target.m_20185_() + (level.f_46441_.m_188500_() - 0.5) * 2.0,
                        target.m_20186_() + level.f_46441_.m_188500_() * 2.0,
                        target.m_20189_() + (level.f_46441_.m_188500_() - 0.5) * 2.0,
                        0,
                        0.0, 0.1, 0.0,
                        1.0
                );
            }
        }

        // Returning the superclass result keeps SwordItem's default response to a hit after the
        // particles.
        return super.m_7579_(stack, target, attacker);
    }
}
