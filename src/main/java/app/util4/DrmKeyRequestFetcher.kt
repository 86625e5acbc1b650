package app.util4

import app.dispatch.MultiDelegate
import app.io.StreamUtils
import app.media.Checks
import app.media.LoadInfo
import app.media.datasource.ClosableResource
import app.media.datasource.CountingDataSource
import app.media.datasource.HttpStatusException
import app.media.datasource.RequestSpec
import app.media.datasource.SourceInputStream
import app.ui3.DrmKeyResponse
import app.ui3.DrmRequestException
import android.net.Uri
import android.os.SystemClock
import androidx.media3.common.util.Util
import java.util.Collections

/**
 * Moved from [CommonUtils] (app.util4): media3's DRM key request with redirects (fetchBytesWithRedirects), library code that R8 merged into CommonUtils with no app
 * caller. An earlier round had dropped it; the lines stand as they stood in the first commit.
 */
class DrmKeyRequestFetcher {
    companion object {

        @JvmStatic
        @Throws(DrmRequestException::class)
        fun fetchBytesWithRedirects(
            dataSource: ClosableResource,
            url: String,
            body: ByteArray?,
            headers: Map<String, String>
        ): DrmKeyResponse {
            val inflatingSource = CountingDataSource(dataSource)
            val extensionSet = Collections.EMPTY_MAP
            val uri = Uri.parse(url)
            Checks.checkStateNotNull(uri, "The uri must be set.")

            val initialDataSpec = RequestSpec(uri, 2, body, 0L, 0L, -1L, null, 1, headers)

            var redirectCount = 0
            var currentSpec: RequestSpec = initialDataSpec

            try {
                while (true) {
                    val cursor = SourceInputStream(inflatingSource, currentSpec)
                    try {
                        val bytes = StreamUtils.readAll(cursor)
                        // The result keeps the initial spec, while lastOpenedUri records the URI
                        // reached after any redirects.
                        val dataSpec = LoadInfo(initialDataSpec,
                            inflatingSource.lastOpenedUri,
                            inflatingSource.lastResponseHeaders,
                            SystemClock.elapsedRealtime(),
                            0L,
                            bytes.size.toLong())
                        val result = MultiDelegate(bytes, 7).apply { this.secondary = dataSpec }
                        return DrmKeyResponse(result)
                    } catch (ex: HttpStatusException) {
                        var redirectUrl: String? = null
                        // 307 and 308 keep the method and body, so the retry reuses the spec and
                        // changes only its uri. At most five redirects are followed; a sixth, or a
                        // redirect with no Location header, rethrows the status error.
                        if ((ex.responseCode == 307 || ex.responseCode == 308) && redirectCount < 5) {
                            val locationHeaders = ex.headerFields?.get("Location")
                            if (!locationHeaders.isNullOrEmpty()) {
                                redirectUrl = locationHeaders[0]
                            }
                        }
                        if (redirectUrl == null) {
                            throw ex
                        }
                        redirectCount++
                        val builder = currentSpec.buildUpon()
                        builder.uri = Uri.parse(redirectUrl)
                        currentSpec = builder.build()
                    } finally {
                        // The stream is closed on every pass, whether the read returned, failed or
                        // redirected, before the next one is opened.
                        Util.closeQuietly(cursor)
                    }
                }
            } catch (e: Exception) {
                // Any failure, including the final status error, is wrapped with the initial spec
                // and the bytes read so far.
                throw DrmRequestException(initialDataSpec, inflatingSource.lastOpenedUri, inflatingSource.upstream.responseHeaders, inflatingSource.bytesRead, e)
            }
        }
    }
}
