/*
 * Drives one write-stroke quiz step for AlphabetWriteStrokeFragment through flags on its
 * CompleteWordViewModel. Indexes 1 and 2 start checking with isRevealed set to true or false.
 * Index 0 completes the check and reports isRevealed as the answer's correctness. The default case
 * resets every flag and the stroke view. Index 0 also hands a new index-3 action to the lesson
 * dialog as its callback, and that action performs the reset when run.
 */
package app.quiz.ui;

import alphabet.lesson.viewmodel.AlphabetLessonViewModel;
import alphabet.lesson.viewmodel.AlphabetLessonCompleteWordUiModel;
import alphabet.lesson.CompleteWordViewModel;
import app.alphabet.lesson.ListenMode;
import app.alphabet.lesson2.AlphabetLessonNavigator;
import app.ui.binding.FragmentWriteStrokeBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LessonStateAction implements Function0 {
    public final int caseIndex;
    public final AlphabetWriteStrokeFragment owner;

    public LessonStateAction(AlphabetWriteStrokeFragment owner, int index) {
        this.caseIndex = index;
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        switch (caseIndex) {
            case 0: {
                AlphabetWriteStrokeFragment fragment = owner;
                CompleteWordViewModel viewModel = fragment.getViewModel();
                Boolean result;
                // Null means there is nothing to report: the answer was already completed, or no
                // check has started.
                if (viewModel.isCompleted || !viewModel.isChecking) {
                    result = null;
                } else {
                    viewModel.isCompleted = true;
                    viewModel.updateState();
                    // Example: after index 1, isChecking and isRevealed are both true, so this
                    // yields true and the answer counts as correct; a second call finds
                    // isCompleted set and gets null.
                    result = viewModel.isRevealed;
                }
                if (result != null) {
                    boolean isCorrect = result;
                    // only record an answer for this position if none exists yet
                    if (fragment.lessonViewModel().findAnswer(fragment.position()) == null) {
                        fragment.lessonViewModel().recordAnswer(ListenMode.ONLY_AUDIO_WITH_KANA_CHOICES,
                                isCorrect, null, null, null, null, null, null, null);
                    }
                    // Unlike recordAnswer, this runs on every completed check.
                    fragment.lessonViewModel().submitAnswer(isCorrect);
                    fragment.getBinding().quizStrokeView.busy = true;
                    AlphabetLessonNavigator navigator = fragment.getNavigator();
                    if (navigator != null) {
                        AlphabetLessonCompleteWordUiModel strokeData = fragment.getStrokeData();
                        // Missing stroke data passes null for the audio URL, symbol and romaji
                        // rather than skipping the dialog.
                        navigator.showLessonDialog(isCorrect,
                                strokeData != null ? strokeData.getAudioUrl() : null,
                                strokeData != null ? strokeData.getSymbol() : null, null,
                                strokeData != null ? strokeData.getRomaji() : null, null,
                                new LessonStateAction(fragment, 3));
                    }
                }
                return Unit.INSTANCE;
            }
            case 1: {
                CompleteWordViewModel viewModel = owner.getViewModel();
                // Ignored once checking has begun, so whichever of index 1 or 2 runs first decides
                // isRevealed.
                if (!viewModel.isChecking) {
                    viewModel.isChecking = true;
                    viewModel.isRevealed = true;
                    viewModel.updateState();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                CompleteWordViewModel viewModel = owner.getViewModel();
                if (!viewModel.isChecking) {
                    viewModel.isChecking = true;
                    viewModel.isRevealed = false;
                    viewModel.updateState();
                }
                return Unit.INSTANCE;
            }
            // Reached by index 3 and by any other unmatched value; it clears all three flags
            // before updateState, so the next check starts fresh.
            default: {
                AlphabetWriteStrokeFragment fragment = owner;
                CompleteWordViewModel viewModel = fragment.getViewModel();
                viewModel.isChecking = false;
                viewModel.isCompleted = false;
                viewModel.isRevealed = false;
                viewModel.updateState();
                // Also wipes the drawn progress and hides the hint, so the view matches the reset
                // state.
                fragment.getBinding().quizStrokeView.clearProgress();
                fragment.getBinding().quizStrokeView.setHintVisible(false);
                return Unit.INSTANCE;
            }
        }
    }
}
