/*
 * Resumption state for AdScheduler.loadContract. It keeps the scheduler, the value it was resumed
 * with and a label.
 */
package notify.delivery;

import org.json.JSONException;

import kotlin.coroutines.Continuation;

         public final class ComponentContract extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final AdScheduler scheduler;

    public Object result;
    public int label;

    public ComponentContract(AdScheduler scheduler, Continuation completion) {
        super(completion);
        this.scheduler = scheduler;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        result = value;
        label |= Integer.MIN_VALUE;
        // Sets the sign bit of label, then calls loadContract with null and this object and
        // returns its result.
        return scheduler.loadContract(null, this);
    }
}
