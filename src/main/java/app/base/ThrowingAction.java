package app.base;


import androidx.fragment.app.Fragment;
import kotlin.jvm.functions.Function0;
import app.lesson.question.LessonCompleteFragment;
import kotlin.Unit;

/**
 * kind selects both the target's type and the action. A target of the wrong type fails at the
 * cast.
 */
public final class ThrowingAction implements Function0 {

    public final int kind;

    public final Object target;

    public final boolean flag;

    public ThrowingAction(boolean flag, Fragment target, int kind) {
        this.kind = kind;
        this.flag = flag;
        this.target = target;

    }


    /**
     * Same fields as the other constructor in a different argument order. Any kind value is
     * accepted here, not only fragment kinds.
     */
    public ThrowingAction(int kind, Object target, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;

    }

    @Override // app.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            // (Case 2, an InMobi SDK callback, and case 1, Room's connection pool timeout report, stood here:
            // library code R8 merged in, no app caller.)
            // Case 0 (TheoryCompleteFragment) moved to app.base.TheoryCompleteRetryAction: nothing creates it.
            case 3:
                LessonCompleteFragment lessonFragment = (LessonCompleteFragment) target;
                // Runs after the lesson-complete interstitial: flag is the step's hasNext, so true
                // opens the next lesson (as the no-ad path does) and false moves on to the next
                // step instead of closing.
                if (this.flag) {
                    lessonFragment.completeViewModel().moveNext();
                } else {
                    lessonFragment.navigateNext();
                }
                return Unit.INSTANCE;
            // The default (AchievementFragment, created with 4 by alphabet.home.AchievementPaywallCollector after an
            // interstitial) moved to app.base.AchievementRetryAction, left out: it calls a reload that the stats view
            // model lacks, so other kinds now do nothing.
            default:
                return Unit.INSTANCE;
        }
    }
}
