package app.gamification3

import app.results.ResultBase

/** Lỗi từ server: [statusCode] cùng danh sách thông điệp lỗi [messages]. */
data class RemoteError(val statusCode: Int, val messages: List<String>) : ResultBase(3) {
    /**
     * Prints as Remote(...), not the data-class default RemoteError(...).
     */
    override fun toString(): String = "Remote(statusCode=$statusCode, messages=$messages)"
}
