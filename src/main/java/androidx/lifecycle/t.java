package androidx.lifecycle;

public abstract class t {

    /**
     * Created once per instance; getInternalScopeRef always returns this same object.
     */
    private b_2 internalScopeRef = new b_2();

    public abstract s_2 getCurrentState();

    public abstract void addObserver(y_2 observer);

    public abstract void removeObserver(y_2 observer);

    public final b_2 getInternalScopeRef() {
        return internalScopeRef;
    }
}
