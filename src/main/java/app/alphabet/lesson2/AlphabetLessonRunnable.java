package app.alphabet.lesson2;

import app.callbacks3.ActionCallback;
import com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.presentation.AlphabetLessonActivity;
import com.belmevex.heyjapan.dialog.PremiumDialogs;

/**
 * One callback class for several activity actions. The kind value picks which action runs.
 */
public final class AlphabetLessonRunnable implements ActionCallback {
    public final int kind;
    public final AlphabetLessonActivity activity;

    public AlphabetLessonRunnable(AlphabetLessonActivity alphabetLessonActivity, int i) {
        this.kind = i;
        this.activity = alphabetLessonActivity;
    }

    @Override
    public final void execute() {
        // Kind 0 runs the next button's action (onNextClicked), and kind 1 shows the premium dialog with false. Any other
        // value, including a negative one, logs a report click.
        switch (this.kind) {
            case 0:
                this.activity.onNextClicked();
                return;
            case 1:
                AlphabetLessonActivity alphabetLessonActivity = this.activity;
                PremiumDialogs.show(alphabetLessonActivity, false);
                return;
            default:
                this.activity.logReportClick();
                return;
        }
    }
}
