/*
 * Resumption state for ActionCallback.loadProvider. It holds the callback, the value it was
 * resumed with and a label.
 */
package notify.delivery;

import org.json.JSONException;

import kotlin.coroutines.Continuation;

         public final class ProviderContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final ActionCallback callback;
    public Object result;
    public int label;

    public ProviderContinuation(ActionCallback callback, Continuation completion) {
        super(completion);
        this.callback = callback;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        result = value;
        label |= Integer.MIN_VALUE;
        // Marks label's sign bit, re-enters loadProvider with null and this continuation, and
        // returns its result.
        return callback.loadProvider(null, this);
    }
}
