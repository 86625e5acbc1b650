/*
 * Coroutine frame saving only the label and resumed value; invokeSuspend calls setWordFlag again
 * with a null first argument, false and this frame.
 */
package app.session3;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resume frame for StudySessionUseCase.setWordFlag.
 */
public final class FlagContinuation extends ContinuationImpl {

    public int label;
    public Object result;
    public final StudySessionUseCase studySession;

    public FlagContinuation(StudySessionUseCase studySessionUseCase, ContinuationImpl continuation2) {
        super(continuation2);
        this.studySession = studySessionUseCase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object setWordFlag = this.studySession.setWordFlag(null, false, this);
        // COROUTINE_SUSPENDED means setWordFlag paused again; any other result is final. Both are
        // returned unchanged to whoever resumed this frame.
        if (setWordFlag == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return setWordFlag;
        }
        return setWordFlag;
    }
}
