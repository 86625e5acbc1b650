package com.belmevex.heyjapan.utils.video;

import android.webkit.WebView;

import java.util.Locale;

/**
 * The YouTube player of DualVideoPlayerView's player type 1: a WebView hosting the YouTube IFrame
 * player, whose page keeps it in the global {@code player}. Commands are sent to it as script.
 * Written from its callers (PlayerSeekBarListener's seek).
 */
public final class YouTubePlayerHelper {
    public final WebView webView;

    public YouTubePlayerHelper(WebView webView) {
        this.webView = webView;
    }

    /**
     * Seeks to seconds from the start of the video. allowSeekAhead is true, so the player may
     * fetch a part that is not buffered yet.
     */
    public void seekTo(float seconds) {
        webView.evaluateJavascript(String.format(Locale.US, "player.seekTo(%f, true);", seconds), null);
    }
}
