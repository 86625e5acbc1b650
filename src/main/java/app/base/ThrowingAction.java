package app.base;

import android.database.SQLException;

import androidx.fragment.app.Fragment;
import app.coroutine4.ConnectionPool;
import kotlin.jvm.functions.Function0;
import app.helpers.UnityHelper;
import app.lesson.question.AchievementFragment;
import app.lesson.question.LessonCompleteFragment;
import kotlin.Unit;
import com.inmobi.media.Gh_2;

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
            case 2:
                return Gh_2.a((Gh_2) target, this.flag);
            case 1:
                ConnectionPool pool = (ConnectionPool) target;
                // Here flag true means the reader pool timed out and false means the writer pool.
                String label = this.flag ? "reader" : "writer";
                StringBuilder sb = new StringBuilder();
                sb.append("Timed out attempting to acquire a " + label + " connection.");
                sb.append("\n\nWriter pool:\n");
                pool.writerPool.appendState(sb);
                sb.append("Reader pool:");
                sb.append('\n');
                pool.readerPool.appendState(sb);
                String message = sb.toString();
                try {
                    // throwSqlError always throws, so the line after it is never reached
                    UnityHelper.throwSqlError(5, message);
                    throw null;
                } catch (SQLException e) {
                    // timeoutMode 1 rethrows, 2 prints the stack trace and continues, and any
                    // other value swallows the error silently.
                    int recovery = pool.timeoutMode;
                    if (recovery == 1) {
                        throw e;
                    }
                    if (recovery == 2) {
                        e.printStackTrace();
                    }
                    return Unit.INSTANCE;
                }
            case 0:
                TheoryCompleteFragment theoryFragment = (TheoryCompleteFragment) target;
                // flag true retries by reloading the view model; false leaves the screen instead.
                if (this.flag) {
                    theoryFragment.getViewModel().reload();
                } else {
                    theoryFragment.closeScreen();
                }
                return Unit.INSTANCE;
            case 3:
                LessonCompleteFragment lessonFragment = (LessonCompleteFragment) target;
                // Same retry-or-continue choice as case 0, but false moves on to the next step
                // instead of closing.
                if (this.flag) {
                    lessonFragment.getUpgradeViewModel().reload();
                } else {
                    lessonFragment.navigateNext();
                }
                return Unit.INSTANCE;
            default:
                AchievementFragment achievementFragment = (AchievementFragment) target;
                if (this.flag) {
                    achievementFragment.getStatsViewModel().reload();
                } else {
                    achievementFragment.notifyHostReady();
                }
                return Unit.INSTANCE;

        }
    }
}
