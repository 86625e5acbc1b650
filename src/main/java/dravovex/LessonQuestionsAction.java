/*
 * Runs one of several no-argument actions on a DravoVexQuestionsActivity, chosen by an id fixed at
 * construction. Each call returns Unit.INSTANCE whatever branch runs, so the action fits wherever
 * a function returning Unit is expected. Id 0 ends the activity, id 3 goes to the question view
 * model, and every other id asks the activity to close.
 */
package dravovex;

import kotlin.Unit;

import functions.NoArgFunction;

import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.presentation.DravoVexQuestionsActivity;

public final class LessonQuestionsAction implements NoArgFunction {
    public final int actionId;
    public final DravoVexQuestionsActivity activity;

    /**
     * The id comes second in the arguments but never changes, so one instance always performs the
     * same action.
     */
    public LessonQuestionsAction(DravoVexQuestionsActivity dravoVexQuestionsActivity, int i) {
        this.actionId = i;
        this.activity = dravoVexQuestionsActivity;
    }

    @Override // functions.NoArgFunction
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        int i = this.actionId;
        DravoVexQuestionsActivity dravoVexQuestionsActivity = this.activity;
        // Read at each call, so invoking the same instance again repeats the same branch.
        switch (i) {
            case 0: {
                int stable = DravoVexQuestionsActivity.$stable;
                // Ends the activity at once, without the onCloseRequested path used by the other
                // ids.
                dravoVexQuestionsActivity.finish();
                return unit;
            }
            // ids 1 (the current question's analytics parameters) and 2 (hiding the listen prompt)
            // moved to dravovex.LessonQuestionsMovedActions (nothing creates them); they fall to the default.
            case 3: {
                int stable = DravoVexQuestionsActivity.$stable;
                // The text style dialog's OK (QuestionsActions 2): the questions re-read the display settings.
                dravoVexQuestionsActivity.getQuestionViewModel().refreshSettingDisplay();
                return unit;
            }
            case 4: {
                int stable = DravoVexQuestionsActivity.$stable;
                dravoVexQuestionsActivity.onCloseRequested();
                return unit;
            }
            // Ids 4, 5 and 6 make the same call as the default branch.
            case 5: {
                int stable = DravoVexQuestionsActivity.$stable;
                dravoVexQuestionsActivity.onCloseRequested();
                return unit;
            }
            case 6: {
                int stable = DravoVexQuestionsActivity.$stable;
                dravoVexQuestionsActivity.onCloseRequested();
                return unit;
            }
            // Covers every id not listed, including negatives and ids above 6.
            default: {
                int stable = DravoVexQuestionsActivity.$stable;
                dravoVexQuestionsActivity.onCloseRequested();
                return unit;
            }
        }
    }
}
