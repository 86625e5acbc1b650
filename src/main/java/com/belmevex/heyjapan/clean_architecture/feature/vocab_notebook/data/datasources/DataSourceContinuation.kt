package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources

import android.media.AudioAttributes
import android.media.MediaPlayer
import audio.LogUtil
import java.io.File

/**
 * Plays [file] through a fresh MediaPlayer kept in [holder], releasing the previous one first.
 * [onDone] is called when the clip completes or fails; if setup fails it is called right away.
 */
internal fun playClip(holder: ClipPlayerHolder, file: File, onDone: () -> Unit) {
    // The previous player is released first, so the holder never keeps more than one player alive.
    holder.release()
    val mp = MediaPlayer()
    holder.mediaPlayer = mp
    try {
        mp.setAudioAttributes(
            AudioAttributes
                .Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build(),
        )
        mp.setDataSource(file.path)
        mp.setOnCompletionListener(ClipCompletionListener(holder, mp, onDone))
        mp.setOnErrorListener(ClipErrorListener(holder, mp, onDone))
        mp.prepare()
        mp.start()
    } catch (e: Exception) {
        LogUtil.log(6, "BelmeRiaGame clip init failed ${file.name} - $e", null)
        // Release through the holder only while it still points at this player, so a player placed
        // there by another call stays untouched.
        if (holder.mediaPlayer === mp) holder.release()
        // Setup failures report completion at once, so callers waiting on onDone are not left
        // hanging.
        onDone()
    }
}
