package contentrepo

import contentmodel.ContentDetail

/** Fetches one content item by id. */
interface ContentRepository {
    suspend fun fetch(id: String): Result<ContentDetail>
}
