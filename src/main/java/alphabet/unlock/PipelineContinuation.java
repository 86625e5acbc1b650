/*
 * Keeps the state of a suspended UnlockDialogGate.shouldShowUnlockDialog call. The input, state
 * and request fields carry values across the suspension. On resume, invokeSuspend stores the
 * resumed value, marks stateBits and calls the gate again with this continuation.
 */
package alphabet.unlock;

import app.alphabet3.AlphabetScript;
import app.alphabet3.AnalyticsHolder;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PipelineContinuation extends ContinuationImpl {

    public Object input;
    public AlphabetScript state;
    public AnalyticsHolder request;

    public int stateBits;

    public final UnlockDialogGate owner;

    public PipelineContinuation(UnlockDialogGate owner, ContinuationImpl cont) {
        super(cont);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.input = result;
        // The OR adds bit 31 and leaves every lower bit of stateBits as it was.
        this.stateBits |= 0x80000000;
        return owner.shouldShowUnlockDialog(null, null, this);
    }
}
