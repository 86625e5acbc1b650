package chat

/** One page of a paged list from the server: its items, the page number and size, and the total count. */
data class PagedResult<T>(
    val items: List<T>,
    val page: Int,
    val limit: Int,
    val total: Int,
)
