/*
 * Resumption state for DeliveryService.loadChannels. It holds the service, the resumed value and a
 * label.
 */
package notify.delivery;

import kotlin.coroutines.Continuation;

         public final class ChannelListContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final DeliveryService service;
    public Object result;
    public int label;

    public ChannelListContinuation(DeliveryService service, Continuation completion) {
        super(completion);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        result = value;
        label |= Integer.MIN_VALUE;
        // Sets label's sign bit, then re-enters loadChannels with two null arguments and this
        // continuation.
        return service.loadChannels(null, null, this);
    }
}
