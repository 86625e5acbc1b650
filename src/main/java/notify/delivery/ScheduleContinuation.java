/*
 * Resumption state for ChannelClient.schedule. It holds the client, the resumed value and a label.
 */
package notify.delivery;

import org.json.JSONException;

import kotlin.coroutines.Continuation;

         public final class ScheduleContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final ChannelClient client;
    public Object result;
    public int label;

    public ScheduleContinuation(ChannelClient client, Continuation completion) {
        super(completion);
        this.client = client;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        result = value;
        label |= Integer.MIN_VALUE;
        // Sets label's sign bit, then calls schedule again with null and this object and returns
        // its result.
        return client.schedule(null, this);
    }
}
