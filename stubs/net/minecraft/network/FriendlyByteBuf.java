// Plain stand-in for the host class net.minecraft.network.FriendlyByteBuf.
package net.minecraft.network;

import java.io.ByteArrayOutputStream;

/** A byte buffer written, then read from the start. */
public class FriendlyByteBuf {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private byte[] in;
    private int readIndex;

    public FriendlyByteBuf writeByte(int value) { out.write(value); in = null; return this; }

    public byte readByte() {
        if (in == null) in = out.toByteArray();
        if (readIndex >= in.length) throw new IndexOutOfBoundsException("readByte past the end of the buffer");
        return in[readIndex++];
    }
}
