/*
 * Wraps an ExoPlayer Download so callers can read its request id and URI as a string.
 */
package app.ads3

import com.google.android.exoplayer2.offline.Download

data class DownloadWrapper(
    val download: Download
) {
    val requestId: String get() = download.request.id
    val uriString: String get() = download.request.uri.toString()
}
