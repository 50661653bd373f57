// Plain stand-in for the host class net.minecraft.server.level.ServerPlayer.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;

/** Messages and sounds sent to this player are recorded, as its client would show them. */
public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl f_8906_ = new ServerGamePacketListenerImpl();
    public final ServerPlayerGameMode f_8941_ = new ServerPlayerGameMode(this);
    public final List<Component> chat = new ArrayList<>();
    public final List<Component> actionBar = new ArrayList<>();
    public final List<SoundEvent> sounds = new ArrayList<>();

    public ServerPlayer(ServerLevel level, String name) { super(level, name); }

    /** Moves the player to a position in the given level (another dimension or the same one). */
    public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        if (level != m_9236_()) changeLevel(level);
        m_6021_(x, y, z);
        m_146922_(yRot);
        m_146926_(xRot);
    }

    public void m_240418_(Component message, boolean onActionBar) { (onActionBar ? actionBar : chat).add(message); }

    @Override public void m_213846_(Component message) { m_240418_(message, false); }
    @Override public void m_5661_(Component message, boolean onActionBar) { m_240418_(message, onActionBar); }
    @Override public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) { sounds.add(sound); }

    public CommandSourceStack m_20203_() {
        MinecraftServer server = m_20194_();
        // Every op gets level 4 here; Minecraft uses the level stored for each op.
        return new CommandSourceStack(this, server.m_6846_().isOp(m_20148_()) ? 4 : 0, this, server);
    }

    /** Opens a menu (a furnace, say) and fires PlayerContainerEvent.Open. */
    public void openMenu(AbstractContainerMenu menu) {
        f_36096_ = menu;
        MinecraftForge.EVENT_BUS.post(new PlayerContainerEvent.Open(this, menu));
    }
}
