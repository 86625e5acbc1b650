/*
 * Carries AlphabetLocalStore.writeContent across a suspension: directory and file keep values
 * between steps, and invokeSuspend records the result, sets label's sign bit and calls
 * writeContent again with this continuation so it continues.
 */
package alphabet;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.io.File;

public final class SaveFileContinuation extends ContinuationImpl {
    public File directory;
    public File file;
    public Object result;
    public int label;
    public final AlphabetLocalStore store;

    public SaveFileContinuation(AlphabetLocalStore alphabetLocalStore, ContinuationImpl continuation) {
        super(continuation);
        this.store = alphabetLocalStore;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.store.writeContent(null, null, this);
    }
}
