package app.chat

/**
 * Error category plus optional extra text; detail is null when there is nothing to add.
 */
data class ChatErrorPayload(
    val type: ErrorType,
    val detail: String?
) {
    override fun toString(): String = "LanmelixErrorPayload(type=$type, detail=$detail)"
}
