/*
 * Starts playback as soon as a MediaPlayer is prepared and then starts the matching view's
 * playback feedback, with mode naming the type held in layout. Mode 0 means
 * ConversationQuestionView, 1 QuestionView, 2 QuestionView2, 3 QuestionReadAnswerFragment and any
 * other mode QuestionLayout2. layout must be that type or the cast throws ClassCastException.
 */
package com.belmevex.heyjapan.fragment.question;
import com.belmevex.heyjapan.view.question.QuestionReadAnswerFragment;

import android.media.MediaPlayer;
import android.widget.RelativeLayout;

public final class MediaPreparedListener implements MediaPlayer.OnPreparedListener {
    public final int mode;
    public final RelativeLayout layout;

    public MediaPreparedListener(RelativeLayout layout, int mode) {
        this.mode = mode;
        this.layout = layout;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        switch (this.mode) {
            case 0:
                // start() comes first, so the playback icon loop starts with a running player.
                mediaPlayer.start();
                ((ConversationQuestionView) layout).animateMicIcon();
                return;
            case 1:
                mediaPlayer.start();
                ((QuestionView) layout).animateMic();
                return;
            case 2:
                mediaPlayer.start();
                ((QuestionView2) layout).animateIcon();
                return;
            case 3:
                mediaPlayer.start();
                ((QuestionReadAnswerFragment) layout).onAudioStarted();
                return;
            default:
                mediaPlayer.start();
                ((QuestionLayout2) layout).animateSpeakerIcon();
                return;
        }
    }
}
