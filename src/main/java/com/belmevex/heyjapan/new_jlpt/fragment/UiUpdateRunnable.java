package com.belmevex.heyjapan.new_jlpt.fragment;

import com.belmevex.heyjapan.R;

/**
 * UI step of QuestionFragment's audio player, run on the main thread. Kind 4 (the one
 * releaseMediaPlayer posts) puts the player views back to their idle state: the play icon, the seek
 * bar at the start and the elapsed time at 0:00.
 */
public final class UiUpdateRunnable implements Runnable {
    public final QuestionFragment fragment;
    public final int kind;

    public UiUpdateRunnable(QuestionFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        QuestionFragment f = this.fragment;
        f.isPlaying = false;
        // The views are bound in onViewCreated; before that there is nothing to reset.
        if (f.btnPlayPause != null) {
            f.btnPlayPause.setImageResource(R.drawable.ic_play_2);
        }
        if (f.mSeekBarPlayer != null) {
            f.mSeekBarPlayer.removeCallbacks(f.seekBarUpdater);
            f.mSeekBarPlayer.setProgress(0);
        }
        if (f.mMediaTime != null) {
            f.mMediaTime.setText("0:00");
        }
    }
}
