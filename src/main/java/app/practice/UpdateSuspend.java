/*
 * Continuation for TouchpointViewModel.resolveOutcome. On resume it stores the result, sets the
 * resumed flag, and re-enters resolveOutcome with this object as its continuation.
 */
package app.practice;

import app.pronunciation2.PronunciationOption;
import app.pronunciation2.PronunciationParams;
import app.pronunciation3.RedirectInput;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UpdateSuspend extends ContinuationImpl {

    public RedirectInput client;
    public PronunciationOption option;
    public PronunciationParams params;
    public boolean isRunning;
    public int step;
    public Integer retryCount;
    public Object result;
    public final TouchpointViewModel owner;
    /**
     * Bit 31 marks resumption, and the lower bits keep the label already set.
     */
    public int labelBits;

    public UpdateSuspend(TouchpointViewModel owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }


    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags the call as a resumption of the suspended state machine.
        this.labelBits |= Integer.MIN_VALUE;
        // Only the continuation argument carries data here. The other parameters receive null, 0
        // and false.
        return this.owner.resolveOutcome(null, 0, null, null, false, this);
    }
}
