/*
 * Resumption state for DeliveryService.deliver. It holds the service, the last resumed value and a
 * label.
 */
package notify.delivery;

import kotlin.coroutines.Continuation;

         public final class AlphabetLessonFragment extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final DeliveryService service;
    public Object result;
    public int label;

    public AlphabetLessonFragment(DeliveryService service, Continuation completion) {
        super(completion);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        result = value;
        label |= Integer.MIN_VALUE;
        // Sets label's sign bit, then calls deliver again with null arguments and this
        // continuation.
        return service.deliver(null, null, this);
    }
}
