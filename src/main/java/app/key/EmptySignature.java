package app.key;

import app.cache.CacheKey;

import java.security.MessageDigest;

/**
 * Key that contributes nothing to a digest.
 */
public final class EmptySignature implements CacheKey {

    /**
     * Shared instance, so callers need not create their own.
     */
    public static final EmptySignature EMPTY = new EmptySignature();

    @Override
    public final void updateDigest(MessageDigest messageDigest) {
    }

    @Override
    public final String toString() {
        return "EmptySignature";
    }

}
