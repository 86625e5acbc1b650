package app.dispatch

import network.RequestUrl
import requests.RequestParts
import requestwrap.RequestWrapper

/**
 * Moved from [TaggedDelegate]: OkHttp's request (its Request.Builder constructor, tag 8, and the tag-8 toString `Request{url=...}`), a library role that R8 merged into TaggedDelegate and that no app code
 * reaches. An earlier round had dropped it; the lines stand as they stood in the first commit, with the fields they
 * read (and the constructor that set them).
 */
class OkHttpRequestHolder {
    val tag: Int
    var primary: Any? = null
    var secondary: Any? = null

    constructor(builder: RequestBuilder) {
        this.tag = 8
        this.primary = builder.url as RequestUrl
        val parts = builder.parts as RequestParts
        this.secondary = RequestWrapper(parts)
    }

    override fun toString(): String {
        return when (tag) {
            // Only tag 8 has its own text form.
            8 -> "Request{url=" + (this.primary as RequestUrl?) + "}"
            else -> super.toString()
        }
    }
}
