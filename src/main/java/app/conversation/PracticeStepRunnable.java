/*
 * Runs the step that follows a line's playback. With autoAdvance set it plays from the line after
 * position; otherwise it stops playback.
 */
package app.conversation;

import com.belmevex.heyjapan.activity.conversation.PracticeConversationActivity;

public final class PracticeStepRunnable implements Runnable {
    private final PracticeConversationActivity activity;
    private final boolean autoAdvance;
    private final int position;

    public PracticeStepRunnable(PracticeConversationActivity practiceConversationActivity,
                                boolean z, int i) {
        this.activity = practiceConversationActivity;
        this.autoAdvance = z;
        this.position = i;
    }

    @Override
    public final void run() {
        PracticeConversationActivity activity = this.activity;
        if (this.autoAdvance) {
            activity.playFrom(this.position + 1, true);
        } else {
            // Clears the adapter's playing flag, sets playingPosition to -1 and redraws the
            // selected row before pausing. Without an adapter it goes straight to pausePlaying.
            if (activity.adapter != null) {
                activity.adapter.isPlaying = false;
                activity.adapter.playingPosition = -1;
                activity.adapter.notifyItemChanged(activity.adapter.selectedPosition);
            }
            activity.pausePlaying();
        }
    }
}
