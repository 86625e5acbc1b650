package belmeria

/** The store popup's error state; [detail] is the server's message, null when there is none. */
data class ErrorState(
    val detail: String?,
) : LoadState4
