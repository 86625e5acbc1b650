/*
 * Resumes UnlockBaselineSaver.saveUnlockBaseline. invokeSuspend records the resumed value, sets
 * bit 31 of stateBits and calls saveUnlockBaseline again with this continuation. Its result goes
 * straight back to the caller, whether or not it is the suspended marker.
 */
package alphabet.unlock;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class UseCaseContinuation extends ContinuationImpl {

    public Object result;

    public int stateBits;

    public final UnlockBaselineSaver useCase;

    public UseCaseContinuation(UnlockBaselineSaver useCase, ContinuationImpl cont) {
        super(cont);
        this.useCase = useCase;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.stateBits |= 0x80000000;
        Object out = this.useCase.saveUnlockBaseline(null, this);
        return out == CoroutineSingletons.COROUTINE_SUSPENDED ? out : out;  // in Java a kotlin.Result is its raw value
    }
}
