/*
 * A result listener that, when it fires, sends a "process_week" request tagged with the stored
 * tag. The request carries a DailyProgressTask built from the week range, the UserRepository and
 * the owner. labelResId decides which owner type that task is built for.
 */
package app.base;

import androidx.fragment.app.Fragment;
import app.callbacks3.ValueListener;
import app.courses.LessonViewModel;
import app.lesson.question.LessonCompleteFragment;
import com.belmevex.heyjapan.utils.retrofit.UserRepository;

public final class DownloadWeekCallback implements ValueListener {
    /**
     * Typed Object because it holds either a fragment or a LessonViewModel; onResult casts it back
     * by labelResId, so the two must agree.
     */
    public final Object owner;
    public final UserRepository service;
    public final String tag;
    public final int weekStart;
    public final int weekEnd;
    public final int labelResId;

    /**
     * This constructor fixes the mode to 1, which is the LessonViewModel branch in onResult.
     */
    public DownloadWeekCallback(UserRepository userRepository, String str, LessonViewModel lessonViewModel, int i, int i2) {
        this.labelResId = 1;
        this.service = userRepository;
        this.tag = str;
        this.owner = lessonViewModel;
        this.weekStart = i;
        this.weekEnd = i2;
    }


    /**
     * For a TheoryCompleteFragment pass 0, for a LessonCompleteFragment any value other than 0 or
     * 1; passing 1 with a fragment makes the cast to LessonViewModel fail.
     */
    public DownloadWeekCallback(UserRepository service, String tag, int weekStart, int weekEnd, Fragment owner, int labelResId) {
        this.labelResId = labelResId;
        this.service = service;

        this.tag = tag;
        this.owner = owner;
        this.weekStart = weekStart;
        this.weekEnd = weekEnd;
    }

    @Override // app.callbacks3.ValueListener
    public final void onResult(String str) {
        switch (this.labelResId) {
            case 0:
                UserRepository.sendRequest("process_week", this.tag, new DailyProgressTask(this.weekStart, this.weekEnd, this.service, (TheoryCompleteFragment) this.owner, 0));
                return;
            case 1:
                UserRepository.sendRequest("process_week", this.tag, new DailyProgressTask((LessonViewModel) this.owner, this.service, this.weekStart, this.weekEnd));
                return;
            default:
                UserRepository.sendRequest("process_week", this.tag, new DailyProgressTask(this.weekStart, this.weekEnd, this.service, (LessonCompleteFragment) this.owner, 3));
        }
    }
}
