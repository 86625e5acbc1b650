package app.content

import app.platinum.pron.ContentItem

/** Stores content items (VastParser.saveItem; LottieResponseHandler holds one). */
interface ContentRepository {
    suspend fun save(item: ContentItem, position: Int, key: String): Any?
}
