/*
 * Resumption state for ChannelClient.enableTemplate. It holds the client, the resumed value and a
 * label.
 */
package notify.delivery;

import kotlin.coroutines.Continuation;

         public final class TemplateEnableContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final ChannelClient client;
    public Object result;
    public int label;

    public TemplateEnableContinuation(ChannelClient client, Continuation completion) {
        super(completion);
        this.client = client;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        result = value;
        label |= Integer.MIN_VALUE;
        // After setting label's sign bit, calls enableTemplate with null and this continuation.
        return client.enableTemplate(null, this);
    }
}
