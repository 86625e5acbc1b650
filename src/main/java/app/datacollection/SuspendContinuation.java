/*
 * Kotlin continuation that resumes a suspended LevelRepository.a call and keeps its resume value,
 * state label and one captured value.
 */
package app.datacollection;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
public final class SuspendContinuation extends ContinuationImpl {

    public final LevelRepository repository;
    public Object capturedValue;

    public Object result;

    public int label;

    public SuspendContinuation(LevelRepository levelRepository, ContinuationImpl continuation2) {
        super(continuation2);
        this.repository = levelRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label, then re-enters a with a null first argument and this
        // continuation.
        this.label |= Integer.MIN_VALUE;
        return this.repository.a(null, this);
    }
}
