package app.logging

import timber.log.Timber

/**
 * The app's logger, writing through Timber's planted trees. [tag] and [t] set the tag of the next
 * line only, as Timber.tag does; [log], [d] and [debug] write at debug level.
 */
class Logger2 internal constructor() {
    fun t(tag: String): Logger2 {
        Timber.tag(tag)
        return this
    }

    fun tag(tag: String) {
        Timber.tag(tag)
    }

    fun log(message: String, vararg args: Any?) = Timber.d(message, *args)

    fun d(message: String, vararg args: Any?) = Timber.d(message, *args)

    fun debug(message: String, vararg args: Any?) = Timber.d(message, *args)

    fun w(message: String, vararg args: Any?) = Timber.w(message, *args)

    fun error(message: String, vararg args: Any?) = Timber.e(message, *args)
}
