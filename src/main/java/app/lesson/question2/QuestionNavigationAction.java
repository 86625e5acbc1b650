package app.lesson.question2;

import androidx.lifecycle.ViewModelKt;

import app.collections.EmptyList;
import app.collections.ListUtils;
import app.lesson.AnswerSelectionViewModel;
import app.lesson.LessonSuspendTask;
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

import app.coroutines.CoroutineLauncher;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

/**
 * _id 0 submits the sentence answer. Any other _id only reports the check result, without a
 * QuestionAnswered.
 */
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
                if (lessonDetailQuestion != null) {
                    ArrayList arrayList = sentenceFragment.getViewModel9().currentTexts();
                    // Completeness is judged on the current slot texts. The same list is sent with
                    // the answer.
                    boolean complete = sentenceFragment.getViewModel9().isComplete(arrayList);
                    QuestionAnswered questionAnswered = new QuestionAnswered(lessonDetailQuestion.questionId, lessonDetailQuestion.kind, arrayList, complete);
                    LessonDetailQuestion lessonDetailQuestion2 = sentenceFragment.getQuestion();
                    // The answer is submitted unless review-mistake mode is on and the answer is
                    // incomplete; that case starts the review instead.
                    if (lessonDetailQuestion2 == null || !lessonDetailQuestion2.reviewMistakeMode || complete) {
                        Explain explain = lessonDetailQuestion.explain;
                        // Without an explain record or a listener nothing is reported.
                        if (explain != null && (questionListener = sentenceFragment.listener) != null) {
                            questionListener.onAnswerSubmitted(lessonDetailQuestion.questionId, complete, explain.getKanji(), explain.getKana(), explain.getRomaji(), explain.getMean(), explain.getAudio(), questionAnswered);
                        }
                    } else {
                        questionListener = sentenceFragment.listener;
                        if (questionListener != null) {
                            questionListener.onReviewStarted();
                        }
                        List<? extends AnswerItem> value = sentenceFragment.getViewModel9().selection.getValue();
                        if (value == null) {
                            value = EmptyList.INSTANCE;
                        }
                        // Index of the first filled slot, or -1
                        Iterator<? extends AnswerItem> it2 = value.iterator();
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
                        // With selection [null, A, B], i is 1. With no filled slot nothing is
                        // shaken or launched, but the check button still resets.
                        if (i >= 0) {
                            // getOrNull tolerates an index beyond the number of option holders;
                            // the shake is then skipped.
                            SlotView slotView2 = (SlotView) ListUtils.getOrNull(i, sentenceFragment.optionHolders);
                            if (slotView2 != null) {
                                AppHelpers.shakeView(slotView2.getContainer());
                            }
                            AnswerSelectionViewModel viewModel9 = sentenceFragment.getViewModel9();
                            // Runs in the view model's scope, so it is cancelled when that view
                            // model is cleared.
                            CoroutineLauncher.launch(ViewModelKt.getViewModelScope(viewModel9), null, new LessonSuspendTask(viewModel9, i, null, 3), 3);
                        }
                        ((FragmentLessonBinding) sentenceFragment.getBinding()).btnCheck.resetState();
                    }
                }
                return Unit.INSTANCE;
            default:
                SentenceFragment sentenceFragment2 = this.viewModel;
                LessonDetailQuestion lessonDetailQuestion3 = sentenceFragment2.getQuestion();
                if (lessonDetailQuestion3 != null) {
                    ArrayList arrayList2 = sentenceFragment2.getViewModel9().currentTexts();
                    // Completeness uses the same rule as the submit path.
                    boolean complete2 = sentenceFragment2.getViewModel9().isComplete(arrayList2);
                    Explain explain2 = lessonDetailQuestion3.explain;
                    if (explain2 != null && (questionListener2 = sentenceFragment2.listener) != null) {
                        questionListener2.onAnswerChecked(lessonDetailQuestion3.questionId, complete2, explain2.getKanji(), explain2.getKana(), explain2.getRomaji(), explain2.getMean(), explain2.getAudio());
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
