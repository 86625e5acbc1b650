/*
 * Resume state for BelmeRiaRepository.submitWithRetry, which is reached through a static call that
 * takes the repository as its first argument. The key, the session and the Failure request are
 * saved here across suspensions.
 */
package app.vocab.notebook2;

import app.coroutine.state.Failure;
import syrevel.StudySession;

public final class VocabSuspendContinuationC extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public String key;
    public StudySession session;
    public Failure request;
    public Object result;
    public int label;
    public final BelmeRiaRepository repository;

    public VocabSuspendContinuationC(BelmeRiaRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl flow) {
        super(flow);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object _result) {
        this.result = _result;
        // Flag that this call resumes the suspended state machine.
        this.label = this.label | 0x80000000;
        // Both middle arguments are null, so this object is the only state passed in.
        return BelmeRiaRepository.submitWithRetry(this.repository, null, null, this);
    }
}
