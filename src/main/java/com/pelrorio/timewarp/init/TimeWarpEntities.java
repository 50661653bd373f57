/*
 * Registers the Chronolord entity type in the "timewarp" entity register, building it lazily
 * inside the registration supplier.
 */
package com.pelrorio.timewarp.init;

import com.pelrorio.timewarp.entity.ChronolordEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Entity type register for the "timewarp" namespace.
 */
public class TimeWarpEntities {

    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(
                    ForgeRegistries.ENTITY_TYPES,
                    "timewarp"
            );

    /**
     * The builder receives ChronolordEntity::new as its factory and MobCategory.MONSTER, then the
     * floats 0.6F and 1.95F, and is finished with "chronolord", the same string as the registry
     * name.
     */
    public static final RegistryObject<EntityType<ChronolordEntity>> CHRONOLORD = ENTITIES.register("chronolord",
            () -> EntityType.Builder.m_20704_(ChronolordEntity::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F).m_20712_("chronolord"));
}
