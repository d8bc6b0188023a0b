// Stand-in for the game's shared upload buffer.
package net.minecraft.client.util.helper;

import java.nio.ByteBuffer;

public class Buffer {
    public static ByteBuffer buffer = ByteBuffer.allocateDirect(0);

    public static void checkBufferSize(int size) {
        if (buffer.capacity() < size) {
            buffer = ByteBuffer.allocateDirect(size);
        }
    }

    public static void reset() {
        buffer.clear();
    }
}
