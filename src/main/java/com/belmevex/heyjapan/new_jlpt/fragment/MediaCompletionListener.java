/*
 * Resets a QuestionFragment's player controls when playback ends. The seek bar returns to 0, the
 * time reads 0:00, the player is reset, and the fragment is marked not playing.
 */
package com.belmevex.heyjapan.new_jlpt.fragment;

import android.media.MediaPlayer;

public final class MediaCompletionListener implements MediaPlayer.OnCompletionListener {

    public final MediaPreparedListener owner;

    public MediaCompletionListener(MediaPreparedListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        QuestionFragment fragment = owner.fragment;
        fragment.mSeekBarPlayer.setProgress(0);
        fragment.mMediaTime.setText("0:00");
        MediaPlayer player = fragment.mediaPlayer;
        if (player != null) {
            // After reset the player is idle and must be given a source and prepared again before
            // it can play.
            player.reset();
        }

        // Uses the same image resource id that MediaPreparedListener sets once the player is
        // prepared.
        fragment.btnPlayPause.setImageResource(2131231678);
        fragment.isPlaying = false;
    }
}
