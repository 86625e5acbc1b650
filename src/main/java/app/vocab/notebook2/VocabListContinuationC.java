/*
 * Keeps the resume state of GameSessionRepository.resolveLocalFiles: a saved ArrayList, the
 * resumed value and the step label. Each invokeSuspend records the value, flags the label and
 * re-enters that method with this object.
 */
package app.vocab.notebook2;

import java.util.ArrayList;

public final class VocabListContinuationC extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public ArrayList savedList;
    public Object result;
    public int label;
    public final GameSessionRepository repository;

    public VocabListContinuationC(GameSessionRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl flow) {
        super(flow);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object _result) {
        // The value is stored before re-entry; for example, label 1 becomes 0x80000001
        // (-2147483647) in the step below.
        this.result = _result;
        // Flag that this call resumes the suspended state machine.
        this.label = this.label | 0x80000000;
        return this.repository.resolveLocalFiles(null, this);
    }
}
