/*
 * Continuation for SpeechHealthChecker.checkHealth. It stores the value it is resumed with in
 * result and calls checkHealth again with itself as the only argument.
 */
package speech.health;

public final class ApiCallContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int stateLabel;
    public final SpeechHealthChecker owner;

    public ApiCallContinuation(final SpeechHealthChecker owner, final kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.stateLabel |= Integer.MIN_VALUE;
        return owner.checkHealth(this);
    }
}
