package app.chat

/**
 * Error category plus optional extra text; detail is null when there is nothing to add.
 */
data class ChatErrorPayload(
    val type: ErrorType,
    val detail: String?
) {
    override fun toString(): String = "LanmelixErrorPayload(type=$type, detail=$detail)"

    /**
     * The banner's category for [type]: no connection is NO_INTERNET, everything else UNKNOWN (a
     * timeout arrives as NO_NETWORK with its own [detail]; a cancelled reply sends no event).
     */
    val errorKind: ErrorKind
        get() = when (type) {
            ErrorType.NO_NETWORK -> ErrorKind.NO_INTERNET
            ErrorType.GENERIC, ErrorType.SENSITIVE -> ErrorKind.UNKNOWN
        }

    /** The technical text the banner appends in brackets: [detail]. */
    val rawMsg: String?
        get() = detail
}
