/*
 * Keeps the state of TaskDispatcher.getOrPutBoolean, including a SavedStateHandle, while it is
 * suspended. On resume, invokeSuspend saves the delivered value, flags label and calls
 * getOrPutBoolean with this object so it carries on.
 */
package app.coroutine6;

import androidx.lifecycle.SavedStateHandle;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.dispatch.TaskDispatcher;

public final class ContinuationT extends ContinuationImpl {
    public SavedStateHandle L$0;
    public Object result;
    public int label;
    public final TaskDispatcher this$0;

    public ContinuationT(TaskDispatcher taskDispatcher, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = taskDispatcher;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getOrPutBoolean(null, null, this);
    }
}
