/*
 * Cleans up when a MediaPlayer finishes playing in one of several question views, with mode naming
 * the type of layout. Mode 0 means ConversationQuestionView, 1 QuestionView, 2 QuestionView2 and
 * any other mode QuestionLayout2. For each it releases the view's player, clears the field, resets
 * an index field to -1 and clears a playback flag. layout must be of the type mode names or the
 * cast throws ClassCastException.
 */
package com.belmevex.heyjapan.fragment.question;
import com.belmevex.heyjapan.view.question.QuestionReadAnswerFragment;

import android.media.MediaPlayer;
import android.widget.RelativeLayout;

public final class MediaCompletionListener implements MediaPlayer.OnCompletionListener {
    public final int mode;
    public final RelativeLayout layout;

    public MediaCompletionListener(RelativeLayout layout, int mode) {
        this.mode = mode;
        this.layout = layout;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        switch (this.mode) {
            case 0:
                ConversationQuestionView view = (ConversationQuestionView) this.layout;
                // The null check means a second completion call does not release the player twice;
                // the index reset happens only when a player was still held, but the flag below is
                // cleared in every case.
                if (view.recordingPlayer != null) {
                    view.micState = -1;
                    view.recordingPlayer.release();
                    view.recordingPlayer = null;
                }
                view.isAudioPlaying = false;
                return;
            case 1:
                QuestionView view2 = (QuestionView) this.layout;
                if (view2.player != null) {
                    view2.micFrame = -1;
                    view2.player.release();
                    view2.player = null;
                }
                view2.isLoaded = false;
                return;
            case 2:
                QuestionView2 view3 = (QuestionView2) this.layout;
                if (view3.mediaPlayer != null) {
                    view3.stageIndex = -1;
                    view3.mediaPlayer.release();
                    view3.mediaPlayer = null;
                }
                view3.isLocked = false;
                return;
            // kind 3 moved to MediaCompletionUncreatedKinds (nothing creates it).
            // Mode 4 and any unknown mode treat layout as QuestionLayout2.
            default:
                QuestionLayout2 layout2 = (QuestionLayout2) this.layout;
                if (layout2.player != null) {
                    layout2.imageIndex = -1;
                    layout2.player.release();
                    layout2.player = null;
                }
                layout2.isPaused = false;
                return;
        }
    }
}
