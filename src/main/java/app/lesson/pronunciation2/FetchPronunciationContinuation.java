/*
 * Holds the suspended state of PronunciationDetailViewModel.fetchPronunciation, with request and
 * flag as slots for values kept across a suspension. invokeSuspend stores the resumed object in
 * value, sets the sign bit of label and calls fetchPronunciation again with this object.
 */
package app.lesson.pronunciation2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;


import app.pronunciation.CoursePronunciationDetailHeader;

public final class FetchPronunciationContinuation extends ContinuationImpl {
	public CoursePronunciationDetailHeader request;
	public boolean flag;
	public int label;
	public Object value;
	public final PronunciationDetailViewModel owner;

	@Override
	public final Object invokeSuspend(Object obj) {
		value = obj;
		label |= Integer.MIN_VALUE;
		return PronunciationDetailViewModel.fetchPronunciation(owner, this);
	}

	public FetchPronunciationContinuation(PronunciationDetailViewModel pronunciationDetailViewModel, Continuation continuation2) {
		super(continuation2);
		owner = pronunciationDetailViewModel;
	}
}
