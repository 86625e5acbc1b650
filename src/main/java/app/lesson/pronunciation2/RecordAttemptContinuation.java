/*
 * Holds the resume state for LessonPronunciationViewModel.recordAttempt, with count and response
 * as slots for values kept across a suspension. invokeSuspend stores the result, sets label's sign
 * bit and calls recordAttempt on owner again.
 */
package app.lesson.pronunciation2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;


import app.pronunciation3.AdjustTracker;

public final class RecordAttemptContinuation extends ContinuationImpl {
	public int count;
	public AdjustTracker response;
	public Object result;
	public int label;
	public final LessonPronunciationViewModel owner;

	@Override
	public final Object invokeSuspend(Object obj) {
		result = obj;
		label |= Integer.MIN_VALUE;
		return owner.recordAttempt(null, this);
	}

	public RecordAttemptContinuation(LessonPronunciationViewModel lessonPronunciationViewModel, Continuation continuation2) {
		super(continuation2);
		owner = lessonPronunciationViewModel;
	}
}
