/*
 * Holds the suspended state of PlatinumPronListViewModel.processItem, keeping the sentence key,
 * the sentence and its PlatinumPronSentenceDetail across suspensions. On resume, invokeSuspend
 * stores the result, sets label's sign bit and calls processItem again with itself.
 */
package app.platinum.pron;

import app.command.PlatinumPronSentence;
import app.command.PlatinumPronSentenceDetail;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProcessItemContinuation extends ContinuationImpl {
    public Object result;
    public String sentenceKey;
    public PlatinumPronSentence sentence;
    public PlatinumPronSentenceDetail detail;
    public int label;
    public final PlatinumPronListViewModel owner;

    public ProcessItemContinuation(PlatinumPronListViewModel owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return owner.processItem(null, this);
    }
}
