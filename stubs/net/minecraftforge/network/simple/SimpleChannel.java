// Plain stand-in for the host class net.minecraftforge.network.simple.SimpleChannel.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkEvent;

/** Messages go through a buffer with their index first, as on the wire; the server is in this process. */
public class SimpleChannel {
    private record Message<M>(Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}

    private final ResourceLocation name;
    private final Map<Integer, Message<?>> byIndex = new HashMap<>();

    public SimpleChannel(ResourceLocation name) { this.name = name; }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        if (byIndex.putIfAbsent(index, new Message<>(type, encoder, decoder, handler)) != null) {
            throw new IllegalArgumentException("Message index " + index + " is taken on " + name);
        }
    }

    public boolean isRegistered(Class<?> type) { return byIndex.values().stream().anyMatch(m -> m.type() == type); }

    /** Sent by the client: the server decodes it and runs its handler with the client's player as sender. */
    @SuppressWarnings("unchecked")
    public <M> void sendToServer(M message) {
        int index = byIndex.entrySet().stream().filter(e -> e.getValue().type() == message.getClass()).mapToInt(Map.Entry::getKey)
                .findFirst().orElseThrow(() -> new IllegalArgumentException("Unregistered message " + message.getClass()));
        FriendlyByteBuf buf = new FriendlyByteBuf().writeByte(index);
        ((Message<M>) byIndex.get(index)).encoder().accept(message, buf);
        // Forge sends the buffer to the server and handles it there on the network thread, while
        // this stub decodes and handles it at once on the calling thread, with the local player as
        // sender.
        receive(buf, new NetworkEvent.Context(Minecraft.m_91087_().player));
    }

    private <M> void receive(FriendlyByteBuf buf, NetworkEvent.Context context) {
        Message<M> message = (Message<M>) byIndex.get((int) buf.readByte());
        message.handler().accept(message.decoder().apply(buf), () -> context);
    }
}
