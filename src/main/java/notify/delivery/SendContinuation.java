/*
 * Resumption state for ChannelClient.send. It keeps the client, the resumed value and a label.
 */
package notify.delivery;

import kotlin.coroutines.Continuation;

         public final class SendContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final ChannelClient client;
    public Object result;
    public int label;

    public SendContinuation(ChannelClient client, Continuation completion) {
        super(completion);
        this.client = client;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        result = value;
        label |= Integer.MIN_VALUE;
        // Marks the sign bit of label and re-enters send with null and this continuation.
        return client.send(null, this);
    }
}
