package auth2;

import coroutineimpl.BaseContinuation;
import coroutines3.Continuation2;

/**
 * Saved state for resuming AuthStateCollector.process after a suspension; result holds the value
 * it was resumed with.
 */
public final class ResultContinuation extends BaseContinuation {
    public Object result;
    public int state;
    public final AuthStateCollector owner;

    public ResultContinuation(AuthStateCollector owner, Continuation2 continuation) {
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
