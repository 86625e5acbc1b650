package app.base;

import app.callbacks3.ValueListener;
import com.belmevex.heyjapan.utils.retrofit.UserRepository;

/**
 * Moved from DownloadWeekCallback kind 0: after the theory lesson's experience request, send the
 * week progress and then the daily progress of a TheoryCompleteFragment. Nothing in the tree creates
 * DownloadWeekCallback with 0. The lines are as they stood there.
 */
public final class TheoryWeekSyncCallback implements ValueListener {
    public final Object owner;
    public final UserRepository service;
    public final String tag;
    public final int weekStart;
    public final int weekEnd;

    public TheoryWeekSyncCallback(UserRepository service, String tag, int weekStart, int weekEnd, Object owner) {
        this.service = service;
        this.tag = tag;
        this.owner = owner;
        this.weekStart = weekStart;
        this.weekEnd = weekEnd;
    }

    @Override // app.callbacks3.ValueListener
    public final void onResult(String str) {
                UserRepository.sendRequest("process_week", this.tag, new TheoryDailyProgressTask(this.weekStart, this.weekEnd, this.service, (TheoryCompleteFragment) this.owner));
    }
}
