package com.belmevex.heyjapan.utils.helper;

import android.media.MediaPlayer;

/**
 * Holds the app's shared player for short interface sounds. It is created when the class is first
 * used, so reading {@link #mediaPlayer} early (as the navigation cards do) prepares it before the
 * first sound.
 */
public final class MediaHelper {

    public static final MediaPlayer mediaPlayer = new MediaPlayer();

    private MediaHelper() {
    }
}
