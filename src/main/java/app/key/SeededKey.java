/*
 * Glide key that extends a wrapped key with an int seed. The digest receives the wrapped key's
 * bytes first and the seed's four bytes after them. Two keys are equal only if they have the same
 * seed and equal wrapped keys.
 */
package app.key;

import com.bumptech.glide.load.Key;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import com.bumptech.glide.util.Util;

public final class SeededKey implements Key {

    public final int seed;
    public final Key key;

    public SeededKey(int seed, Key key) {
        this.seed = seed;
        this.key = key;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        key.updateDiskCacheKey(messageDigest);
        // ByteBuffer writes big-endian by default, so a seed of 1 adds the bytes 00 00 00 01.
        ByteBuffer buffer = ByteBuffer.allocate(4);

        buffer.putInt(seed);

        final byte[] data = buffer.array();
        messageDigest.update(data);
    }

    @Override
    public final boolean equals(Object o) {
        SeededKey other;
        if (o instanceof SeededKey && seed == (other = (SeededKey) o).seed && key.equals(other.key)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Util.hashCode(key, seed);
    }

}
