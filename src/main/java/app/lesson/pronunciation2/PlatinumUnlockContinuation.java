/*
 * Holds the resume state for PronunciationDetailViewModel.applyPlatinumUnlock. invokeSuspend
 * stores the resumed object, sets the sign bit of label and calls that static method again with
 * owner, null and this continuation.
 */
package app.lesson.pronunciation2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;


public final class PlatinumUnlockContinuation extends ContinuationImpl {
	public Object result;
	public int label;
	public final PronunciationDetailViewModel owner;

	@Override
	public final Object invokeSuspend(Object obj) {
		result = obj;
		label |= Integer.MIN_VALUE;
		return PronunciationDetailViewModel.applyPlatinumUnlock(owner, null, this);
	}

	public PlatinumUnlockContinuation(PronunciationDetailViewModel pronunciationDetailViewModel, Continuation continuation2) {
		super(continuation2);
		owner = pronunciationDetailViewModel;
	}
}
