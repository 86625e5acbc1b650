package app.ads3

/**
 * Base exception thrown when an ad load attempt fails.
 *
 * @param message Human-readable description of the failure.
 * @param errorCode Optional numeric error code.
 */
abstract class AdLoadException(
    message: String,
    val errorCode: Int?,
) : Exception(message)
