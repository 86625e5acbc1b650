/*
 * Holds the suspended state of PlatinumPronListViewModel.fetchItem, keeping the sentence key, the
 * sentence and its Outcome across suspensions. On resume, invokeSuspend stores the result, sets
 * label's sign bit and passes itself back to fetchItem.
 */
package app.platinum.pron;

import app.command.Outcome;
import app.command.PlatinumPronSentence;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchItemContinuation extends ContinuationImpl {
    public Object result;
    public String sentenceKey;
    public PlatinumPronSentence sentence;
    public Outcome outcome;
    public int label;
    public final PlatinumPronListViewModel owner;

    public FetchItemContinuation(PlatinumPronListViewModel owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return PlatinumPronListViewModel.fetchItem(owner, null, this);
    }
}
