/*
 * Coroutine continuation frame for AuthStateCollector.process. On resume, it saves the resumed
 * value in result, marks state, and calls process again with itself as the continuation.
 */
package auth2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResultContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final AuthStateCollector owner;

    public ResultContinuation(AuthStateCollector owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags the resumed call so the suspend function continues from its saved state.
        this.state |= Integer.MIN_VALUE;
        Object obj2 = this.owner.process(null, this);
        return obj2;
    }
}
