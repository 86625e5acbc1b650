/*
 * Backs LessonPronunciationViewModel.resolveMode while it is suspended. On resume, invokeSuspend
 * stores the incoming object in value rather than result, sets the sign bit of label and calls
 * resolveMode on the fixed owner with a null first argument and this continuation.
 */
package app.lesson.pronunciation2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;


import app.pronunciation3.AdjustTracker;
import app.pronunciation3.RedirectInput;

/**
 * Suspension state for resolveMode. request, response, result and flag hold locals across
 * suspensions.
 */
public final class ResolveRedirectContinuation extends ContinuationImpl {
	public AdjustTracker request;
	public RedirectInput response;
	public Object result;
	public boolean flag;
	public int label;
	public Object value;
	public final LessonPronunciationViewModel owner;

	@Override
	public final Object invokeSuspend(Object obj) {
		value = obj;
		label |= Integer.MIN_VALUE;
		return owner.resolveMode(null, this);
	}

	public ResolveRedirectContinuation(LessonPronunciationViewModel lessonPronunciationViewModel, Continuation continuation2) {
		super(continuation2);
		owner = lessonPronunciationViewModel;
	}
}
