// Plain stand-in for the host class net.minecraft.world.entity.player.Player.
package net.minecraft.world.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public abstract class Player extends LivingEntity {
    /** Forge: the part of the persistent data that a player keeps through death. */
    public static final String PERSISTED_NBT_TAG = "PlayerPersisted";

    private final Inventory inventory = new Inventory(this);
    private final FoodData foodData = new FoodData();
    private final String name;
    public final AbstractContainerMenu f_36095_ = new InventoryMenu();
    public AbstractContainerMenu f_36096_ = f_36095_;
    public int f_36078_, f_36079_;
    public float f_36080_;

    /** An offline-mode player: the UUID comes from the name. */
    protected Player(Level level, String name) {
        super(EntityType.f_20532_, level);
        this.name = name;
        m_20084_(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
    }

    @Override public Component m_7755_() { return Component.m_237113_(name); }
    public Inventory m_150109_() { return inventory; }
    public FoodData m_36324_() { return foodData; }

    @Override public Iterable<ItemStack> m_6168_() { return inventory.f_35975_; }

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.m_36056_();
            case OFFHAND -> inventory.f_35976_.get(0);
            default -> inventory.f_35975_.get(slot.ordinal() - 2);
        };
    }

    /** Adds (or, negative, takes) levels; never below zero. */
    public void m_6749_(int levels) {
        // This stub never plays a sound, where Minecraft also plays a level-up sound on some
        // gains.
        f_36078_ += levels;
        if (f_36078_ < 0) { f_36078_ = 0; f_36080_ = 0.0F; }
    }

    public void m_5661_(Component message, boolean actionBar) {}

    public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) {}

    /** Hits the target with the main-hand item, which then gets its hurtEnemy call. */
    public void m_5706_(Entity target) {
        // Damage here is 1 plus the sword's bonus; Minecraft reads the attack-damage attribute and
        // adds enchantments, critical hits, cooldown scaling and knockback.
        ItemStack weapon = m_21205_();
        float damage = 1.0F + (weapon.m_41720_() instanceof SwordItem sword ? sword.m_43299_() : 0.0F);
        if (target.m_6469_(m_269291_().m_269075_(this), damage) && target instanceof LivingEntity living) {
            weapon.m_41640_(living, this);
        }
    }

    /** Fires PlayerTickEvent around the tick, as Forge does. */
    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.m_8119_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }
}
