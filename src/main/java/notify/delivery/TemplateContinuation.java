/*
 * Resumption state for ChannelClient.sendTemplate. It keeps the client, the resumed value and a
 * label.
 */
package notify.delivery;

import org.json.JSONException;

import kotlin.coroutines.Continuation;

         public final class TemplateContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final ChannelClient client;
    public Object result;
    public int label;

    public TemplateContinuation(ChannelClient client, Continuation completion) {
        super(completion);
        this.client = client;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        result = value;
        label |= Integer.MIN_VALUE;
        // Sets the sign bit of label, then re-enters sendTemplate with two null arguments and
        // itself.
        return client.sendTemplate(null, null, this);
    }
}
