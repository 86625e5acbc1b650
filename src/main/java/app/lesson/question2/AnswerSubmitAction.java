/*
 * Runs one of two actions for a SentenceChoiceFragment, and _id picks which: 0 submits the
 * selected answer set, and any other value only checks it. Both read the question and the view
 * model's set of selected indices. The answer counts as complete when that set equals the view
 * model's cached set. Submitting reports to the fragment's QuestionListener. In review-mistake
 * mode a wrong answer instead starts a retry flow on the view model.
 */
package app.lesson.question2;

import androidx.lifecycle.ViewModelKt;

import app.collections.CollectionUtils2;
import app.collections.ListUtils;
import app.lesson.LessonSuspendTask;
import app.lesson.MultiSelectViewModel;
import app.model2.Explain;
import app.model2.LessonDetailQuestion;
import app.model2.QuestionAnswered;
import app.ui.binding.LessonQuestionBinding3;
import app.ui4.AppHelpers;
import app.lesson5.QuestionListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import app.coroutines.CoroutineLauncher;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class AnswerSubmitAction implements Function0 {
    /**
     * Picks the branch in invoke: 0 means submit and anything else means check.
     */
    public final int _id;

    /**
     * The fragment whose question, view model, binding and listener both branches read.
     */
    public final SentenceChoiceFragment viewModel;

    public AnswerSubmitAction(SentenceChoiceFragment fragment, int i) {
        this._id = i;
        this.viewModel = fragment;
    }

    @Override
    public final Object invoke() {
        QuestionListener questionListener;
        QuestionListener questionListener2;
        switch (this._id) {
            case 0:
                SentenceChoiceFragment sentenceChoiceFragment = this.viewModel;
                LessonDetailQuestion lessonDetailQuestion = sentenceChoiceFragment.getQuestion();
                // Without a loaded question, no report is sent and no retry starts.
                if (lessonDetailQuestion != null) {
                    Set<Integer> set = sentenceChoiceFragment.getViewModel().getSelected().getValue();
                    // An unset LiveData value is treated as no selection, so the submit below is
                    // skipped.
                    if (set == null) {
                        set = kotlin.collections.SetsKt.emptySet();
                    }
                    if (!set.isEmpty()) {
                        MultiSelectViewModel viewModel = sentenceChoiceFragment.getViewModel();
                        // Order does not matter because Set.equals compares contents, so {3, 1}
                        // matches a cached {1, 3}.
                        boolean isComplete = set.isEmpty() ? false : set.equals(viewModel.getCachedSet());
                        String str = lessonDetailQuestion.getQuestionId();
                        String str2 = lessonDetailQuestion.getKind();
                        // Each selected index becomes its decimal string in the set's iteration
                        // order, e.g. {2, 5} gives ["2", "5"]. The list is presized from the set
                        // through CollectionUtils2.collectionSizeOrDefault.
                        ArrayList answerTexts = new ArrayList<>(CollectionUtils2.collectionSizeOrDefault(set, 10));
                        Iterator<Integer> iterator = set.iterator();
                        while (iterator.hasNext()) {
                            answerTexts.add(String.valueOf(((Number) iterator.next()).intValue()));
                        }
                        QuestionAnswered questionAnswered = new QuestionAnswered(str, str2, answerTexts, isComplete);
                        // The question is read again here, and a null result takes the normal
                        // report path rather than the retry path.
                        LessonDetailQuestion lessonDetailQuestion2 = sentenceChoiceFragment.getQuestion();
                        if (lessonDetailQuestion2 == null || !lessonDetailQuestion2.getReviewMistakeMode() || isComplete) {
                            Explain explain = lessonDetailQuestion.getExplain();
                            // The listener is told nothing when the question has no Explain or no
                            // listener is attached.
                            if (explain != null && (questionListener = sentenceChoiceFragment.getQuestionListener()) != null) {
                                questionListener.onAnswerSubmitted(str, isComplete, explain.getKanji(), explain.getKana(), explain.getRomaji(), explain.getMean(), explain.getAudio(), questionAnswered);
                            }
                        } else {
                            // Only review-mistake mode with a wrong answer reaches this retry
                            // path. The first element in iteration order, or -1 when there is
                            // none, is the value handed to LessonSuspendTask.
                            Integer first = ListUtils.firstOrNull(set);
                            int intValue = first != null ? first : -1;
                            // Only a first value above zero triggers the retry. With 0 or -1 this
                            // branch does nothing, so the check button is not reset either.
                            if (intValue > 0) {
                                questionListener = sentenceChoiceFragment.getQuestionListener();
                                if (questionListener != null) {
                                    questionListener.onReviewStarted();
                                }
                                AppHelpers.shakeView(sentenceChoiceFragment.getBinding().frameSelected);
                                MultiSelectViewModel viewModel2 = sentenceChoiceFragment.getViewModel();
                                // The task runs in the view model's coroutine scope, so it is
                                // cancelled when the view model is cleared, not when the
                                // fragment's view goes away.
                                CoroutineLauncher.launch(ViewModelKt.getViewModelScope(viewModel2), null, new LessonSuspendTask(viewModel2, intValue, null, 2), 3);
                                // The check button is reset only on this retry path.
                                sentenceChoiceFragment.getBinding().btnCheck.resetState();
                            }
                        }
                    }
                }
                return Unit.INSTANCE;
            // The check branch reports correctness and the explanation only, with no
            // QuestionAnswered record and no review-mode retry.
            default:
                SentenceChoiceFragment sentenceChoiceFragment2 = this.viewModel;
                LessonDetailQuestion lessonDetailQuestion3 = sentenceChoiceFragment2.getQuestion();
                if (lessonDetailQuestion3 != null) {
                    Set<Integer> set2 = sentenceChoiceFragment2.getViewModel().getSelected().getValue();
                    if (set2 == null) {
                        set2 = kotlin.collections.SetsKt.emptySet();
                    }
                    MultiSelectViewModel viewModel3 = sentenceChoiceFragment2.getViewModel();
                    // Unlike submit, an empty or unset selection is allowed here and simply counts
                    // as incomplete.
                    boolean isComplete2 = set2.isEmpty() ? false : set2.equals(viewModel3.getCachedSet());
                    Explain explain2 = lessonDetailQuestion3.getExplain();
                    if (explain2 != null && (questionListener2 = sentenceChoiceFragment2.getQuestionListener()) != null) {
                        questionListener2.onAnswerChecked(lessonDetailQuestion3.getQuestionId(), isComplete2, explain2.getKanji(), explain2.getKana(), explain2.getRomaji(), explain2.getMean(), explain2.getAudio());
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
