package app.key;

import app.cache.CacheKey;

import app.util.Preconditions;

import java.security.MessageDigest;

public final class ObjectKey implements CacheKey {

    public final Object object;

    public ObjectKey(Object key) {
        // Null is rejected here, so the methods below can call into object without a check.
        Preconditions.checkNotNull(key, "Argument must not be null");
        this.object = key;
    }

    @Override
    public final void updateDigest(MessageDigest messageDigest) {
        // The digest uses the toString text, so objects with equal text give equal digests even if
        // equals says otherwise.
        messageDigest.update(object.toString().getBytes(CacheKey.CHARSET));
    }

    @Override
    public final boolean equals(Object o) {
        ObjectKey other;
        return o instanceof ObjectKey && object.equals((other = (ObjectKey) o).object);
    }

    @Override
    public final int hashCode() {
        return object.hashCode();
    }

    @Override
    public final String toString() {
        return "ObjectKey{object=" + object + '}';
    }

}
