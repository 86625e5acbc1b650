/*
 * Runs one of two actions on an IntroduceWordFragment when executed: kind 0 restarts playback from
 * the start, and any other kind asks the fragment's navigator to move to the next step.
 */
package app.quiz.ui;

import app.alphabet.lesson2.AlphabetLessonNavigator;
import app.callbacks3.ActionCallback;
import com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.presentation.AlphabetLessonActivity;

public final class ScreenTaskRunnable implements ActionCallback {

    public final int kind;

    public final IntroduceWordFragment target;

    public ScreenTaskRunnable(IntroduceWordFragment fragment, int kind) {
        this.kind = kind;
        this.target = fragment;
    }

    @Override
    public final void execute() {
        switch (kind) {
            case 0:
                target.playFromStart();
                break;
            default:
                AlphabetLessonNavigator navigator = target.getNavigator();
                // Does nothing without a navigator; a non-null navigator must be an
                // AlphabetLessonActivity, or the cast throws ClassCastException.
                if (navigator != null) {
                    ((AlphabetLessonActivity) navigator).onNextClicked();
                }
                break;
        }
    }
}
