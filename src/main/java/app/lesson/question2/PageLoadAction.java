/*
 * Function0 that settles the selected writing slot of a ChatSessionManager: id 0 grades it and
 * then reports or rejects it, and any other id asks the listener for an explanation. Both read the
 * selected slot index from the input view model's state, grade it with matchesAt, and do nothing
 * when there is no question.
 */
package app.lesson.question2;

import app.lesson.InputViewModel;
import app.lesson.LessonKind15UiState;
import app.lesson5.QuestionListener;
import app.model2.Explain;
import app.model2.LessonDetailQuestion;
import app.model2.QuestionAnswered;
import app.ui4.AppHelpers;

public final class PageLoadAction implements kotlin.jvm.functions.Function0 {
    public final int actionId;
    public final ChatSessionManager owner;

    public PageLoadAction(ChatSessionManager chatSessionManager, int i) {
        this.actionId = i;
        this.owner = chatSessionManager;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.actionId) {
            case 0: {
                ChatSessionManager fragment = this.owner;
                LessonDetailQuestion question = fragment.getQuestion();
                if (question != null) {
                    int i = fragment.getInputViewModel().getStateFlow().getValue().getSelectedSlotIndex();
                    // Negative indices are skipped, so case 0 neither reports nor rejects.
                    if (i >= 0) {
                        boolean isCorrect = fragment.getInputViewModel().matchesAt(i);
                        // The answer is recorded as a one-element list holding the slot index as
                        // text, e.g. slot 2 gives "2".
                        QuestionAnswered questionAnswered = new QuestionAnswered(question.getQuestionId(), question.getKind(), com.bumptech.glide.BindingHelpers.singletonList(String.valueOf(i)), isCorrect);
                        LessonDetailQuestion currentQuestion = fragment.getQuestion();
                        // The question is read again: reporting applies when it is now null, not
                        // in review-mistake mode, or the answer is correct; only a wrong answer in
                        // review-mistake mode is rejected.
                        if (currentQuestion == null || !currentQuestion.getReviewMistakeMode() || isCorrect) {
                            // The result reaches onQuestionAnswered only when both the explain
                            // data and the listener exist; otherwise nothing is reported.
                            Explain explain = question.getExplain();
                            if (explain != null) {
                                QuestionListener questionListener = fragment.getQuestionListener();
                                if (questionListener != null) {
                                    questionListener.onQuestionAnswered(question.getQuestionId(), isCorrect, explain.getKanji(), explain.getKana(), explain.getRomaji(), explain.getMean(), explain.getAudio(), questionAnswered);
                                }
                            }
                        } else {
                            QuestionListener questionListener2 = fragment.getQuestionListener();
                            if (questionListener2 != null) {
                                questionListener2.onWrongAnswer();
                            }
                            // Takes the first slot view whose index equals the selected one; if
                            // none matches, no shake runs but rejectSlot is still called.
                            WritingSlotView wrongSlot = null;
                            for (WritingSlotView writingSlotView : fragment.slots) {
                                if (writingSlotView.getIndex() == i) {
                                    wrongSlot = writingSlotView;
                                    break;
                                }
                            }
                            if (wrongSlot != null) {
                                AppHelpers.shakeView(wrongSlot.getContainer());
                            }
                            InputViewModel inputViewModel = fragment.getInputViewModel();
                            inputViewModel.rejectSlot(i);
                        }
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
            // Grades the selected index as it stands and passes the same explain fields to
            // onExplanationRequested, with no QuestionAnswered record.
            default: {
                ChatSessionManager fragment = this.owner;
                LessonDetailQuestion question = fragment.getQuestion();
                if (question != null) {
                    int i = fragment.getInputViewModel().getStateFlow().getValue().getSelectedSlotIndex();
                    boolean isCorrect = fragment.getInputViewModel().matchesAt(i);
                    Explain explain = question.getExplain();
                    // Skipped when the question has no explain data or there is no listener.
                    if (explain != null) {
                        QuestionListener questionListener = fragment.getQuestionListener();
                        if (questionListener != null) {
                            questionListener.onExplanationRequested(question.getQuestionId(), isCorrect, explain.getKanji(), explain.getKana(), explain.getRomaji(), explain.getMean(), explain.getAudio());
                        }
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
