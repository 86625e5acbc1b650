/*
 * Resumption state for ChannelClient.sendBatch. It keeps the client, the resumed value and a
 * label.
 */
package notify.delivery;

import org.json.JSONException;

import kotlin.coroutines.Continuation;

         public final class BatchContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final ChannelClient client;

    public Object result;
    public int label;

    public BatchContinuation(ChannelClient client, Continuation completion) {
        super(completion);
        this.client = client;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        result = value;
        label |= Integer.MIN_VALUE;
        // Marks the sign bit of label, re-enters sendBatch with null arguments and itself, and
        // passes its return value back.
        return client.sendBatch(null, null, this);
    }
}
