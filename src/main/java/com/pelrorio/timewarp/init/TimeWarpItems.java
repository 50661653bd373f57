/*
 * Registers the mod's items in a deferred register for the "timewarp" namespace, building each one
 * inside a supplier so construction waits for the register event. Four ArmorItem pieces share
 * ScarletRobeMaterial.INSTANCE, and RallentamentoKeyPacket compares every worn armour stack
 * against that material before it applies its slow effect. Alongside them are a rare ingot, a
 * netherite-tier SwordItem configured inline, and a blade whose stats live in
 * CorruptedMythicBladeItem. TimeWarpTabs lists the ingot, the armour and the scarlet blade.
 */
package com.pelrorio.timewarp.init;

import com.pelrorio.timewarp.ScarletRobeMaterial;
import com.pelrorio.timewarp.item.CorruptedMythicBladeItem;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class TimeWarpItems {

    /**
     * Each ITEMS.register call below adds an entry, but the register creates the items only once
     * it is attached to the mod event bus.
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "timewarp");

    // ===============================
    // ARMATURA FULL SET SCARLET
    // ===============================

    // Elmo
    public static final RegistryObject<Item> SCARLET_HELMET = ITEMS.register("scarlet_helmet",
            () -> new ArmorItem(
                    ScarletRobeMaterial.INSTANCE,
                    ArmorItem.Type.HELMET,
                    new Item.Properties().m_41486_()
            ));

    // Chestplate
    public static final RegistryObject<Item> SCARLET_CHESTPLATE = ITEMS.register("scarlet_chestplate",
            () -> new ArmorItem(
                    ScarletRobeMaterial.INSTANCE,
                    ArmorItem.Type.CHESTPLATE,
                    new Item.Properties().m_41486_()
            ));

    // Gambali
    public static final RegistryObject<Item> SCARLET_LEGGINGS = ITEMS.register("scarlet_leggings",
            () -> new ArmorItem(
                    ScarletRobeMaterial.INSTANCE,
                    ArmorItem.Type.LEGGINGS,
                    new Item.Properties().m_41486_()
            ));

    // Stivali
    public static final RegistryObject<Item> SCARLET_BOOTS = ITEMS.register("scarlet_boots",
            () -> new ArmorItem(
                    ScarletRobeMaterial.INSTANCE,
                    ArmorItem.Type.BOOTS,
                    new Item.Properties().m_41486_()
            ));

    // materiali scarlet
    public static final RegistryObject<Item> SCARLET_INGOT = ITEMS.register("scarlet_ingot",
            () -> new Item(
                    new Item.Properties()
                            .m_41497_(Rarity.RARE)
                            .m_41486_()
            ));

    // =====================
    // SPADA SCARLET
    // =====================
    public static final RegistryObject<Item> SCARLET_BLADE =
            ITEMS.register("scarlet_blade", () -> new SwordItem(
                    Tiers.NETHERITE,   // tier: netherite durabilità + velocità
                    10,                 // damage
                    -3.0f,             // attack speed
                    new Item.Properties()
                            .m_41486_()
                            .m_41497_(Rarity.EPIC)
            ));

    /**
     * Unlike the entries above, this item's properties and stats are set in
     * CorruptedMythicBladeItem's own constructor, so the method reference is the whole supplier.
     */
    public static final RegistryObject<Item> CORRUPTED_MYTHIC_BLADE =
            ITEMS.register("corrupted_mythic_blade", CorruptedMythicBladeItem::new);
}
