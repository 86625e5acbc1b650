/*
 * Holds the paused state of AlphabetLocalStore.getAlphabetMap: invokeSuspend stores the delivered
 * result, sets the sign bit of label, and calls getAlphabetMap again with this continuation so it
 * resumes.
 */
package alphabet;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final AlphabetLocalStore store;

    public FetchContinuation(AlphabetLocalStore alphabetLocalStore, ContinuationImpl continuation) {
        super(continuation);
        this.store = alphabetLocalStore;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.store.getAlphabetMap(null, this);
    }
}
