package app.schedule

import plugin.Plugin
import pluginhost.PluginHost

/**
 * Moved from [ActionDispatcher] (app.schedule) kind 6: a plugin install; nothing in the tree creates them (creators pass
 * kinds 17, 20, 26, 28 and 29). An earlier round had dropped them; the lines stand as they stood in the first commit,
 * with the fields they read as constructor parameters.
 */
class PluginInstallCallback(@JvmField val target: Any?, @JvmField val kind: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        // kind must match the runtime type of target and arg in each branch; any other pairing
        // throws ClassCastException at the first cast.
        when (kind) {
            6 -> {
                val plugin = target as Plugin
                (arg as PluginHost).install(plugin)
                return Unit
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
