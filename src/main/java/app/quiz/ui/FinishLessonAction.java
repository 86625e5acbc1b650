/*
 * Callback that finishes the host lesson activity for AlphabetChallengeInviteFragment; caseIndex
 * decides whether the activity is first told to return a result. Both paths do nothing when the
 * fragment has no navigator, and both return Unit.INSTANCE.
 */
package app.quiz.ui;

import app.alphabet.lesson2.AlphabetLessonNavigator;

import com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.presentation.AlphabetLessonActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FinishLessonAction implements Function0 {
    public final int caseIndex;
    public final AlphabetChallengeInviteFragment owner;

    public FinishLessonAction(AlphabetChallengeInviteFragment owner, int index) {
        this.caseIndex = index;
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        switch (caseIndex) {
            case 0: {
                AlphabetLessonNavigator alphabetLessonNavigator = owner.getNavigator();
                if (alphabetLessonNavigator != null) {
                    // The navigator must be an AlphabetLessonActivity; any other implementation
                    // would throw ClassCastException here.
                    AlphabetLessonActivity alphabetLessonActivity = (AlphabetLessonActivity)
                            alphabetLessonNavigator;
                    // Set before finish() so the flag is already in place when the activity
                    // closes.
                    alphabetLessonActivity.setShouldReturnResult(true);
                    alphabetLessonActivity.finish();
                }
                return Unit.INSTANCE;
            }
            // Any caseIndex other than 0 finishes the activity without setting the result flag.
            default: {
                AlphabetLessonNavigator alphabetLessonNavigator = owner.getNavigator();
                if (alphabetLessonNavigator != null) {
                    ((AlphabetLessonActivity) alphabetLessonNavigator).finish();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
