/*
 * Mixes bytes into two 64-bit accumulators, 16-byte blocks at a time. The seeded constructor
 * creates a little-endian ByteBuffer and starts both accumulators at the seed. processBuffer then
 * hashes every whole block written so far and keeps any leftover bytes for the next call, while
 * length counts the bytes hashed.
 */
package app.blackfriday4;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ByteHasher {
    public final Object buffer;
    public long accumulator2;
    public int bufferCapacity;
    public int blockSize;
    public long accumulator1;
    public int length;

    public ByteHasher() {
        this.buffer = new long[6];
        this.accumulator2 = Long.MIN_VALUE;
    }

    public ByteHasher(int seed) {
        this.buffer = ByteBuffer.allocate(23).order(ByteOrder.LITTLE_ENDIAN);
        this.bufferCapacity = 16;
        this.blockSize = 16;
        this.accumulator2 = this.accumulator1 = seed;
        this.length = 0;
    }

    public void processBuffer() {
        ByteBuffer buf = (ByteBuffer) this.buffer;
        // flip switches the buffer from writing to reading. compact afterwards moves the unread
        // tail, which is under one block, to the front and returns the buffer to write mode.
        buf.flip();
        while (buf.remaining() >= this.blockSize) {
            processBlock(buf);
        }
        buf.compact();
    }

    public void processBlock(ByteBuffer buf) {
        // Each block is read as two little-endian longs, one per accumulator. Each accumulator
        // also takes in the other after its own update, so the order of the four steps matters.
        long l = buf.getLong();
        long j = buf.getLong();
        this.accumulator1 ^= Long.rotateLeft(l * -8663945395140668459L, 31) * 5545529020109919103L;
        this.accumulator1 = (Long.rotateLeft(this.accumulator1, 27) + this.accumulator2) *5 + 1390208809L;
        this.accumulator2 ^= Long.rotateLeft(j * 5545529020109919103L, 33) * -8663945395140668459L;
        this.accumulator2 = (Long.rotateLeft(this.accumulator2, 31) + this.accumulator1) * 5 + 944331445L;
        this.length += 16;
    }
}
