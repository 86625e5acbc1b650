package app.lesson.pronunciation2;

import coroutine.Continuation2;

/**
 * Suspension state for applyPlatinumUnlock. On resume the argument is null and state comes from
 * this object.
 */
public final class PlatinumUnlockContinuation extends Continuation2 {
	public Object result;
	public int label;
	public final PronunciationDetailViewModel owner;

	@Override
	public final Object invokeSuspend(Object obj) {
		result = obj;
		// The sign bit on label flags a resume, not a fresh call.
		label |= Integer.MIN_VALUE;
		return PronunciationDetailViewModel.applyPlatinumUnlock(owner, null, this);
	}

	public PlatinumUnlockContinuation(PronunciationDetailViewModel pronunciationDetailViewModel, Continuation2 continuation2) {
		super(continuation2);
		owner = pronunciationDetailViewModel;
	}
}
