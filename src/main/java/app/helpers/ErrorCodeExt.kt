package app.helpers

/** Extension form of [AppUtils.hasErrorCode]: whether this is a ServerError with one of [codes]. */
fun Throwable.hasErrorCode(vararg codes: String): Boolean = AppUtils.hasErrorCode(this, *codes)
