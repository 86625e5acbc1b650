package app.di

import android.content.Context
import java.util.concurrent.ConcurrentHashMap

/**
 * The application context of the graph and the store of its singletons. Every component view
 * built over the same holder shares these instances.
 */
class AppContextHolder(context: Context) {
    @JvmField
    val context: Context = context.applicationContext ?: context

    @JvmField
    val singletons: MutableMap<String, Any> = ConcurrentHashMap()
}
