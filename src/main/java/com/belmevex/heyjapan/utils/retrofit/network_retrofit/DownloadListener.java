/*
 * Receives download events keyed by URL. Only onSuccess must be implemented, and the other methods
 * default to doing nothing.
 */
package com.belmevex.heyjapan.utils.retrofit.network_retrofit;

public interface DownloadListener {
    default void onError(String url, Throwable error) {
    }

    default void onProgress(int progress, String url) {
    }

    default void onStart(String url) {
    }

    void onSuccess(String url);
}
