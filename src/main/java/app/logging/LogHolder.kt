package app.logging

import timber.log.Timber

/** Holds the app's [Logger2]; the static helpers log a throwable through Timber. */
object LogHolder {
    @JvmField
    val logger: Logger2 = Logger2()

    /** The same logger as [logger]. */
    @JvmField
    val log: Logger2 = logger

    /** Sets the tag of the next line only. */
    @JvmStatic
    fun tag(tag: String) {
        Timber.tag(tag)
    }

    /** A throwable that is skipped on purpose: written at warning level. */
    @JvmStatic
    fun log(t: Throwable?, message: String, vararg args: Any?) = Timber.w(t, message, *args)

    @JvmStatic
    fun logError(t: Throwable?, message: String, vararg args: Any?) = Timber.e(t, message, *args)
}
