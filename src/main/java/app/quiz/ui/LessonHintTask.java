/*
 * Callback for FillKanaFragment whose caseIndex picks one of three behaviors: clearing the stroke
 * view's progress, toggling the stroke hint, or advancing the lesson through the host activity.
 */
package app.quiz.ui;

import app.alphabet.lesson2.AlphabetLessonNavigator;
import app.callbacks3.ActionCallback;
import app.ui.binding.QuizFrameState;

import com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.presentation.AlphabetLessonActivity;

public final class LessonHintTask implements ActionCallback {
    public final int caseIndex;
    public final FillKanaFragment owner;

    public LessonHintTask(FillKanaFragment owner, int index) {
        this.caseIndex = index;
        this.owner = owner;
    }

    @Override
    public void execute() {
        switch (caseIndex) {
            case 0: {
                owner.getBinding().strokeView.clearProgress();
                return;
            }
            case 1: {
                FillKanaFragment fragment = owner;
                // toggles the hint and swaps the hint button icon to match
                fragment.setHasLoaded(fragment.getHasLoaded() ^ true);
                // Example: hasLoaded goes from false to true, so the first of the two images is
                // set and the hint is shown; the next run reverses both.
                fragment.getBinding().hintButton
                        .setImageResource(fragment.getHasLoaded() ? 2131231544 : 2131231543);
                fragment.getBinding().strokeView.setHintVisible(fragment.getHasLoaded());
                return;
            }
            // Any index other than 0 or 1 calls onNextClicked, and does nothing when there is no
            // navigator.
            default: {
                AlphabetLessonNavigator navigator = owner.getNavigator();
                if (navigator != null) {
                    ((AlphabetLessonActivity) navigator).onNextClicked();
                }
                return;
            }
        }
    }
}
