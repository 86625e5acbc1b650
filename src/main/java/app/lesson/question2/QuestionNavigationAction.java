/*
 * Submit and check actions for a SentenceFragment whose answer is a list of slots; _id 0 submits
 * and anything else checks. Both get the view model's selection texts and decide correctness with
 * isSingleMatch. Submitting reports to the QuestionListener. In review-mistake mode a wrong answer
 * instead shakes and rejects the first filled slot and resets the check button.
 */
package app.lesson.question2;


import app.lesson.AnswerSelectionViewModel;
import app.model2.AnswerItem;
import app.model2.Explain;
import app.model2.LessonDetailQuestion;
import app.model2.QuestionAnswered;
import app.ui.binding.FragmentLessonBinding;
import app.ui4.AppHelpers;
import app.lesson5.QuestionListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class QuestionNavigationAction implements Function0 {
    public final int _id;

    public final SentenceFragment viewModel;

    public QuestionNavigationAction(SentenceFragment sentenceFragment, int i) {
        this._id = i;
        this.viewModel = sentenceFragment;
    }

    @Override
    public final Object invoke() {
        QuestionListener questionListener;
        QuestionListener questionListener2;
        switch (this._id) {
            case 0:
                SentenceFragment sentenceFragment = this.viewModel;
                LessonDetailQuestion lessonDetailQuestion = sentenceFragment.getQuestion();
                // With no question loaded, nothing is reported or rejected.
                if (lessonDetailQuestion != null) {
                    List<String> arrayList = sentenceFragment.getViewModel().selectionTexts();
                    boolean complete = sentenceFragment.getViewModel().isSingleMatch(arrayList);
                    // The texts used for the correctness test are also the answers stored in the
                    // record.
                    QuestionAnswered questionAnswered = new QuestionAnswered(lessonDetailQuestion.getQuestionId(), lessonDetailQuestion.getKind(), arrayList, complete);
                    // Read again, and a null question here falls through to the normal report
                    // path.
                    LessonDetailQuestion lessonDetailQuestion2 = sentenceFragment.getQuestion();
                    if (lessonDetailQuestion2 == null || !lessonDetailQuestion2.getReviewMistakeMode() || complete) {
                        Explain explain = lessonDetailQuestion.getExplain();
                        // No report is sent when the question has no Explain or no listener is
                        // attached.
                        if (explain != null && (questionListener = sentenceFragment.getQuestionListener()) != null) {
                            questionListener.onAnswerSubmitted(lessonDetailQuestion.getQuestionId(), complete, explain.getKanji(), explain.getKana(), explain.getRomaji(), explain.getMean(), explain.getAudio(), questionAnswered);
                        }
                    } else {
                        questionListener = sentenceFragment.getQuestionListener();
                        if (questionListener != null) {
                            questionListener.onReviewStarted();
                        }
                        // An unset selection is treated as having no slots, so the search below
                        // ends at -1.
                        List<? extends AnswerItem> value = sentenceFragment.getViewModel().getSelection().getValue();
                        if (value == null) {
                            value = java.util.Collections.emptyList();
                        }
                        // Index of the first filled slot, or -1
                        Iterator<? extends AnswerItem> it2 = value.iterator();
                        // For [null, X, Y] the loop stops at 1, while an all-null or empty
                        // selection ends with -1.
                        int i = 0;
                        while (true) {
                            if (!it2.hasNext()) {
                                i = -1;
                                break;
                            } else if (it2.next() != null) {
                                break;
                            } else {
                                i++;
                            }
                        }
                        if (i >= 0) {
                            // The holder is fetched only for an index inside the option holder
                            // list. Past its end the shake is skipped, but the slot is still
                            // rejected.
                            SlotView slotView2 = i < sentenceFragment.getOptionHolders().size() ? sentenceFragment.getOptionHolders().get(i) : null;
                            if (slotView2 != null) {
                                AppHelpers.shakeView(slotView2.getContainer());
                            }
                            AnswerSelectionViewModel viewModel9 = sentenceFragment.getViewModel();
                            viewModel9.rejectSlot(i);
                        }
                        // The reset runs on this path even when no filled slot was found.
                        sentenceFragment.getBinding().btnCheck.resetState();
                    }
                }
                return Unit.INSTANCE;
            // The check branch reports correctness and the explanation only, with no answer record
            // and no review-mode rejection.
            default:
                SentenceFragment sentenceFragment2 = this.viewModel;
                LessonDetailQuestion lessonDetailQuestion3 = sentenceFragment2.getQuestion();
                if (lessonDetailQuestion3 != null) {
                    List<String> arrayList2 = sentenceFragment2.getViewModel().selectionTexts();
                    boolean complete2 = sentenceFragment2.getViewModel().isSingleMatch(arrayList2);
                    Explain explain2 = lessonDetailQuestion3.getExplain();
                    if (explain2 != null && (questionListener2 = sentenceFragment2.getQuestionListener()) != null) {
                        questionListener2.onAnswerChecked(lessonDetailQuestion3.getQuestionId(), complete2, explain2.getKanji(), explain2.getKana(), explain2.getRomaji(), explain2.getMean(), explain2.getAudio());
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
