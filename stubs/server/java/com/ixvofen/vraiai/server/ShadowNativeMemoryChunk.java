/*
 * Host stand-in for Fresco 0.8.1's native "memchunk" library, whose builds in the AAR are for
 * Android devices only: the native memory chunks that hold image bytes are kept in Java arrays.
 * Robolectric applies it to NativeMemoryChunk (see robolectric.properties); Fresco's own code runs
 * as it is.
 */
package com.ixvofen.vraiai.server;

import com.facebook.imagepipeline.memory.NativeMemoryChunk;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Map;
import java.util.TreeMap;

@Implements(NativeMemoryChunk.class)
public class ShadowNativeMemoryChunk {

    /** Allocations by their address; addresses are never reused. */
    private static final TreeMap<Long, byte[]> MEMORY = new TreeMap<>();
    private static long next = 0x1000;

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static synchronized long nativeAllocate(int size) {
        long address = next;
        MEMORY.put(address, new byte[size]);
        next += size + 0x1000;
        return address;
    }

    @Implementation
    protected static synchronized void nativeFree(long address) {
        MEMORY.remove(address);
    }

    @Implementation
    protected static void nativeCopyToByteArray(long address, byte[] array, int offset, int count) {
        Map.Entry<Long, byte[]> chunk = chunk(address);
        System.arraycopy(chunk.getValue(), (int) (address - chunk.getKey()), array, offset, count);
    }

    @Implementation
    protected static void nativeCopyFromByteArray(long address, byte[] array, int offset, int count) {
        Map.Entry<Long, byte[]> chunk = chunk(address);
        System.arraycopy(array, offset, chunk.getValue(), (int) (address - chunk.getKey()), count);
    }

    @Implementation
    protected static void nativeMemcpy(long destination, long source, int count) {
        Map.Entry<Long, byte[]> from = chunk(source);
        Map.Entry<Long, byte[]> to = chunk(destination);
        System.arraycopy(from.getValue(), (int) (source - from.getKey()), to.getValue(),
                (int) (destination - to.getKey()), count);
    }

    @Implementation
    protected static byte nativeReadByte(long address) {
        Map.Entry<Long, byte[]> chunk = chunk(address);
        return chunk.getValue()[(int) (address - chunk.getKey())];
    }

    private static synchronized Map.Entry<Long, byte[]> chunk(long address) {
        return MEMORY.floorEntry(address);
    }
}
