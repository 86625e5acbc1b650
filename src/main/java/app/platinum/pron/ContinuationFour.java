/*
 * Holds the suspended state of PlatinumSentenceDetailViewModel.awaitMatch. Here the string field
 * is named label and the int flag field is mask. On resume, invokeSuspend stores the result, sets
 * mask's sign bit and calls awaitMatch again with itself.
 */
package app.platinum.pron;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationFour extends ContinuationImpl {
    public Object result;
    public String label;
    public int mask;
    public final PlatinumSentenceDetailViewModel owner;

    public ContinuationFour(PlatinumSentenceDetailViewModel owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        mask |= Integer.MIN_VALUE;
        return PlatinumSentenceDetailViewModel.awaitMatch(owner, null, this);
    }
}
