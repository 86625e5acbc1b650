/*
 * Resumes DelegateHolder.handleEvent after a suspension. invokeSuspend saves the resumed value in
 * result, sets bit 31 of stateBits and calls handleEvent again with this continuation. It returns
 * whatever handleEvent returns, including the suspended marker.
 */
package alphabet.unlock;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import com.belmevex.heyjapan.utils.instance.DelegateHolder;

public final class ServiceContinuation extends ContinuationImpl {

    public Object result;

    public int stateBits;

    public final DelegateHolder service;

    public ServiceContinuation(DelegateHolder service, ContinuationImpl cont) {
        super(cont);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The OR adds bit 31 while keeping the lower bits unchanged.
        this.stateBits |= 0x80000000;
        Object out = this.service.handleEvent(null, null, this);
        return out == CoroutineSingletons.COROUTINE_SUSPENDED ? out : out;  // in Java a kotlin.Result is its raw value
    }
}
