package app.tagged

import android.content.Context
import com.belmevex.heyjapan.App

/**
 * The application context for code that has no context of its own (the jalrinia report and
 * credential helpers, the event user-id store). It throws before App.onCreate has set it.
 */
object AppContextHolder {
    @JvmStatic
    fun getAppContext(): Context = checkNotNull(App.getAppContext()) { "The application is not created yet" }

    /** The same context under the name the Java callers use. */
    @JvmStatic
    fun getContext(): Context = getAppContext()
}
