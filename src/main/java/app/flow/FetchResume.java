/*
 * Resumes TaggedDelegate.fetchWithFlag: it keeps the call's result, label and loading flag, and on
 * resume re-enters fetchWithFlag with this object.
 */
package app.flow;

import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.TaggedDelegate;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchResume extends ContinuationImpl {
    public boolean loading;
    public int label;
    public final TaggedDelegate outer;
    public Object result;

    public FetchResume(TaggedDelegate taggedDelegate, ContinuationImpl continuation) {
        super(continuation);
        outer = taggedDelegate;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stored before re-entering so the resumed call finds the new value in result.
        result = obj;
        // sign bit tells the callee this is a resumed call
        label |= Integer.MIN_VALUE;
        return outer.fetchWithFlag(this);
    }
}
