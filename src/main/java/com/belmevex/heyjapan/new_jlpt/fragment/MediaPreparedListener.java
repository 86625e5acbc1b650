/*
 * Finishes setting up a QuestionFragment's player once MediaPlayer is prepared. It shows the total
 * time, sizes the seek bar, resets the time text and icon, sets isPrepared, reveals the audio
 * layout, and installs a MediaCompletionListener. Any exception along the way releases the player
 * through releaseMediaPlayer.
 */
package com.belmevex.heyjapan.new_jlpt.fragment;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

public final class MediaPreparedListener implements MediaPlayer.OnPreparedListener {

    public final QuestionFragment fragment;

    public MediaPreparedListener(QuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        QuestionFragment fragment = this.fragment;
        try {
            int duration = mp.getDuration();
            int s = duration / 1000 % 60;
            // A duration of 125500 ms gives s = 125 % 60 = 5 and m = 2, shown as "2:05". Minutes
            // wrap at 60, so 3660000 ms shows "1:00".
            int m = duration / 60000 % 60;

            TextView tvTotal = fragment.mTotalTime;
            Locale locale = Locale.getDefault();
            String format = "%d:%02d";
            Object[] args = new Object[2];
            args[0] = m;
            args[1] = s;
            String timer = String.format(locale, format, args);

            tvTotal.setText(timer);
            // The maximum is the duration in milliseconds, so getCurrentPosition values can be
            // used directly as progress.
            fragment.mSeekBarPlayer.setMax(duration);

            ImageView imgPlayPause = fragment.btnPlayPause;
            imgPlayPause.setImageResource(2131231678);
            fragment.mMediaTime.setText("0:00");
            fragment.isPrepared = true;

            View layAudio = fragment.audioLayout;
            layAudio.setVisibility(View.VISIBLE);

            // The completion listener is installed only when every earlier step succeeded.
            mp.setOnCompletionListener(new MediaCompletionListener(this));
            // A play tap that came while the player was still preparing starts it now.
            if (fragment.isPlaying) fragment.togglePlay(true);

        } catch (Throwable e) {
            fragment.releaseMediaPlayer();
        }
    }
}
