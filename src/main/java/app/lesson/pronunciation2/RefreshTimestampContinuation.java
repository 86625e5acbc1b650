/*
 * Holds the resume state for LessonPronunciationViewModel.refreshTimestamp. invokeSuspend stores
 * the resumed object in result, sets the sign bit of label and calls refreshTimestamp on owner
 * again with this continuation.
 */
package app.lesson.pronunciation2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;


public final class RefreshTimestampContinuation extends ContinuationImpl {
	public Object result;
	public int label;
	public final LessonPronunciationViewModel owner;

	@Override
	public final Object invokeSuspend(Object obj) {
		result = obj;
		label |= Integer.MIN_VALUE;
		return owner.refreshTimestamp(this);
	}

	public RefreshTimestampContinuation(LessonPronunciationViewModel lessonPronunciationViewModel, Continuation continuation2) {
		super(continuation2);
		owner = lessonPronunciationViewModel;
	}
}
