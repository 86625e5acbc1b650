/*
 * Runs a text-related action on a DravoVexQuestionsActivity for a string and an id, both fixed at
 * construction. Even ids 0, 2, 4 and 6 speak the text, while odd ids 1, 3 and 5, along with every
 * id outside 0 to 6, open it. Each call returns UnitResult.INSTANCE, so the action can serve as a
 * function whose result is ignored.
 */
package dravovex;

import core.UnitResult;

import functions.NoArgFunction;

import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.presentation.DravoVexQuestionsActivity;

public final class LessonQuestionsTextAction implements NoArgFunction {
    public final int actionId;
    public final DravoVexQuestionsActivity activity;
    public final String text;

    /**
     * The text may be null; the speak and open branches handle null differently.
     */
    public LessonQuestionsTextAction(DravoVexQuestionsActivity dravoVexQuestionsActivity, String str, int i) {
        this.actionId = i;
        this.activity = dravoVexQuestionsActivity;
        this.text = str;
    }

    @Override // functions.NoArgFunction
    public final Object invoke() {
        UnitResult unit = UnitResult.INSTANCE;
        int i = this.actionId;
        String str = this.text;
        DravoVexQuestionsActivity dravoVexQuestionsActivity = this.activity;
        switch (i) {
            case 0: {
                int stable = DravoVexQuestionsActivity.$stable;
                // A null text is spoken as an empty string, so speak never receives null; 1.0F is
                // passed as its second argument.
                dravoVexQuestionsActivity.speak(str != null ? str : "", 1.0F);
                return unit;
            }
            case 1: {
                int stable = DravoVexQuestionsActivity.$stable;
                // The text goes to openText unchanged, so a null text reaches openText as null.
                dravoVexQuestionsActivity.openText(str);
                return unit;
            }
            case 2: {
                int stable = DravoVexQuestionsActivity.$stable;
                dravoVexQuestionsActivity.speak(str != null ? str : "", 1.0F);
                return unit;
            }
            case 3: {
                int stable = DravoVexQuestionsActivity.$stable;
                dravoVexQuestionsActivity.openText(str);
                return unit;
            }
            case 4: {
                int stable = DravoVexQuestionsActivity.$stable;
                dravoVexQuestionsActivity.speak(str != null ? str : "", 1.0F);
                return unit;
            }
            case 5: {
                int stable = DravoVexQuestionsActivity.$stable;
                dravoVexQuestionsActivity.openText(str);
                return unit;
            }
            case 6: {
                int stable = DravoVexQuestionsActivity.$stable;
                dravoVexQuestionsActivity.speak(str != null ? str : "", 1.0F);
                return unit;
            }
            // Negative ids and ids above 6 land here and open the text.
            default: {
                int stable = DravoVexQuestionsActivity.$stable;
                dravoVexQuestionsActivity.openText(str);
                return unit;
            }
        }
    }
}
