/*
 * Resumes SavedStateStore.loadState: when resumed it stores the value in result, sets the sign bit
 * of label and calls loadState again with 0 and this object.
 */
package app.flow;

import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.SavedStateStore;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SyncResume extends ContinuationImpl {
    public int label;
    /**
     * The store whose loadState is re-entered on every resume.
     */
    public final SavedStateStore outer;
    public Object result;

    public SyncResume(SavedStateStore outer, ContinuationImpl completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit tells the callee this is a resumed call
        label |= 0x80000000;
        return outer.loadState(0, this);
    }
}
