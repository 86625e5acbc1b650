/*
 * Handles MediaPlayer errors in one of two ways chosen by kind. Kind 0 posts a PostedRunnable
 * built from the fragment and string after 300 ms. Other kinds log what and extra at level 6,
 * release the holder's player, and run the failure action if there is one. Both paths return true,
 * which tells MediaPlayer the error was handled, so it does not call its completion listener.
 */
package com.belmevex.heyjapan.new_jlpt.fragment;

import android.media.MediaPlayer;
import android.os.Handler;

import audio.LogUtil;
import kotlin.jvm.functions.Function0;
import app.callback2.MultiTaskHolder;

/**
 * kind 0 expects a QuestionFragment target and a String callback. Other values expect a
 * MultiTaskHolder target and a () -> Unit callback (PlayAudioJob's onFailure), which may be null.
 */
public final class MediaErrorHandler implements MediaPlayer.OnErrorListener {
    public final int kind;
    public final Object target;
    public final Object callback;

    public MediaErrorHandler(int kind, Object target, Object callback) {
        this.kind = kind;
        this.target = target;
        this.callback = callback;
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        switch (this.kind) {
            case 0: {
                QuestionFragment questionFragment = (QuestionFragment)this.target;
                String string = (String)this.callback;
                new Handler().postDelayed(new androidx.media3.common.audio.PostedRunnable(12, questionFragment, string), 300L);
                return true;
            }
        }
        MultiTaskHolder multiTaskHolder = (MultiTaskHolder)this.target;
        Function0 action = (Function0) this.callback;
        LogUtil.log(6, "MediaPlayer error what=" + what + " extra=" + extra, null);
        // The player is released before the action runs, so the action always sees it released.
        multiTaskHolder.releasePlayer();
        if (action != null) {
            action.invoke();
        }
        return true;
    }
}
