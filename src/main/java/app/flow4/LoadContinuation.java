/*
 * Coroutine frame for resolveSession: invokeSuspend stores the value it is resumed with, flags the
 * saved label and calls resolveSession again with this frame as its sole argument.
 */
package app.flow4;

import app.coroutine6.TouchpointEligibilityRepository;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import platinum.challenge.ChallengeStatus;

/**
 * Resume frame for TouchpointEligibilityRepository.resolveSession; page holds the status across a suspension.
 */
public final class LoadContinuation extends ContinuationImpl {

    public ChallengeStatus page;
    public int label;
    public Object result;
    public final TouchpointEligibilityRepository actionHandler;

    public LoadContinuation(TouchpointEligibilityRepository actionHandler, ContinuationImpl continuation2) {
        super(continuation2);
        this.actionHandler = actionHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in the sign bit keeps the label: e.g. 1 becomes -2147483647, and masking the bit
        // off yields 1 again.
        this.label |= Integer.MIN_VALUE;
        return this.actionHandler.resolveSession(this);
    }
}
