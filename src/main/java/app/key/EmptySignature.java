/*
 * A Glide Key that adds nothing to a disk cache digest; EMPTY is a shared instance, and toString
 * returns the class name.
 */
package app.key;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

public final class EmptySignature implements Key {

    public static final EmptySignature EMPTY = new EmptySignature();

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
    }

    @Override
    public final String toString() {
        return "EmptySignature";
    }

}
