/*
 * Wraps a Provider so its value is computed once and then cached for every later get. The UNSET
 * sentinel marks the not-yet-computed state, so a null result is cached too.
 */
package app.playcore;

public final class ScopedProvider<T> implements Provider<T> {
    public static final Object UNSET = new Object();
    public volatile Provider<T> delegate;
    public volatile Object value;

    public static <P extends Provider<T>, T> Provider<T> wrap(P p) {
        // Providers that are already scoped are returned as they are, so wrapping twice never adds
        // a second cache layer.
        if (p instanceof ScopedProvider) {
            return p;
        }
        ScopedProvider scopedProvider = new ScopedProvider();
        scopedProvider.value = UNSET;
        scopedProvider.delegate = p;
        return scopedProvider;
    }

    // Creates the value once; a recursive call that produced a different value is rejected
    @Override
    public T get() {
        T result;
        T current = (T) this.value;
        Object unset = UNSET;
        // Fast path: value is volatile, so once it is set other threads see it without taking the
        // lock.
        if (current != unset) {
            return current;
        }
        synchronized (this) {
            T stored = (T) this.value;
            result = stored;
            // Second check under the lock, so two threads that both pass the fast path compute the
            // value only once.
            if (stored == unset) {
                T created = this.delegate.get();
                Object latest = this.value;
                result = created;
                // If delegate.get re-entered this get on the same thread and stored a value, that
                // value must be the same object as created. Otherwise an IllegalStateException is
                // raised.
                if (latest != unset) {
                    if (latest != created) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + latest + " & " + created + ". This is likely due to a circular dependency.");
                    }
                    result = created;
                }
                this.value = result;
                // Dropping the delegate releases it after use. It is never called again because
                // value is no longer UNSET.
                this.delegate = null;
            }
        }
        return result;
    }
}
