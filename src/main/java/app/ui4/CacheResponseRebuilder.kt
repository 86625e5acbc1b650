package app.ui4

import http.HttpResponse
import httpbody.StreamBody

/**
 * Moved from [AppHelpers] (app.ui4): OkHttp's cache-response rebuild (HttpResponse.rebuildResponse); no app code calls it. An earlier round had dropped it;
 * the lines stand as they stood in the first commit.
 */
class CacheResponseRebuilder {
    companion object {

        @JvmStatic
        fun HttpResponse.rebuildResponse(): HttpResponse {
            val builder = newBuilder()
            val body = this.body
            builder.body = StreamBody(body.contentType(), body.contentLength())
            return builder.build()
        }
    }
}
