/*
 * Abstract lifecycle contract: subclasses supply the current state and observer registration, and
 * the base keeps one atomic reference holder for each instance.
 */
package androidx.lifecycle;

// R8 copy of androidx.lifecycle.Lifecycle: b_2 = AtomicReference (internalScopeRef), s_2 =
// Lifecycle.State, y_2 = LifecycleObserver.
public abstract class t {

    private java.util.concurrent.atomic.AtomicReference<Object> internalScopeRef = new java.util.concurrent.atomic.AtomicReference<>();

    public abstract Lifecycle.State getCurrentState();

    public abstract void addObserver(LifecycleObserver observer);

    public abstract void removeObserver(LifecycleObserver observer);

    /**
     * Returns the same holder on every call, so all callers share one slot, which starts out
     * holding null.
     */
    public final java.util.concurrent.atomic.AtomicReference<Object> getInternalScopeRef() {
        return internalScopeRef;
    }
}
