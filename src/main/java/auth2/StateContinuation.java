/*
 * Coroutine continuation frame for AuthStateCollector.process that also keeps the current
 * ApiResult alive across a suspension point. On resume, it stores the resumed value in value,
 * marks state, and re-enters process with itself.
 */
package auth2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.coroutine.state.ApiResult;

public final class StateContinuation extends ContinuationImpl {
    public Object value;
    public int state;
    public final AuthStateCollector owner;
    public ApiResult current;

    public StateContinuation(AuthStateCollector owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        // Flags the resumed call so the suspend function continues from its saved state.
        this.state |= Integer.MIN_VALUE;
        Object obj2 = this.owner.process(null, this);
        return obj2;
    }
}
