/*
 * Glide cache key around one non-null object. The disk cache digest receives the object's toString
 * bytes in Key.CHARSET, while equals and hashCode defer to the wrapped object, so two keys match
 * exactly when their objects are equal.
 */
package app.key;

import com.bumptech.glide.load.Key;

import com.bumptech.glide.util.Preconditions;

import java.security.MessageDigest;

public final class ObjectKey implements Key {

    public final Object object;

    public ObjectKey(Object key) {
        // Rejecting null here lets the methods below call the object's methods without further
        // checks.
        Preconditions.checkNotNull(key, "Argument must not be null");
        this.object = key;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(object.toString().getBytes(Key.CHARSET));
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
