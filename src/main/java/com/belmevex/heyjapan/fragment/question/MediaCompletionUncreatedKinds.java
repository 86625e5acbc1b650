package com.belmevex.heyjapan.fragment.question;
import com.belmevex.heyjapan.view.question.QuestionReadAnswerFragment;

import android.media.MediaPlayer;
import android.widget.RelativeLayout;

/**
 * Moved from MediaCompletionListener kind 3: on completion it released the QuestionReadAnswerFragment's player and cleared its playing flag. Nothing in the tree creates MediaCompletionListener with 3.
 * The lines are as they stood there.
 */
public final class MediaCompletionUncreatedKinds {
    public final int mode;
    public final RelativeLayout layout;

    public MediaCompletionUncreatedKinds(RelativeLayout layout, int mode) {
        this.mode = mode;
        this.layout = layout;
    }

    public void onCompletion(MediaPlayer mediaPlayer) {
        switch (this.mode) {
            case 3:
                QuestionReadAnswerFragment fragment = (QuestionReadAnswerFragment) this.layout;
                if (fragment.mediaPlayer != null) {
                    fragment.playingIndex = -1;
                    fragment.mediaPlayer.release();
                    fragment.mediaPlayer = null;
                }
                fragment.isPlaying = false;
                return;
        }
    }
}
