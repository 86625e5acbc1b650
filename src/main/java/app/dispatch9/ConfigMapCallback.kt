package app.dispatch9

import app.registry.ConfigRepository
import config.ConfigSource
import callbacks.ValueCallback2

/**
 * Listener id 16 of the R8-merged app.dispatch9.LambdaDispatcher, moved here because nothing in the
 * tree creates that id: maps a ConfigSource through ConfigRepository.mapConfig. [target] is the ConfigRepository. The lines are as they stood there.
 */
@Suppress("UNCHECKED_CAST")
class ConfigMapCallback(
    val target: Any?,
) : ValueCallback2 {
    override fun invoke(arg: Any?): Any? {
        val result: Any?
                val repository = target as ConfigRepository
                val source = arg as ConfigSource
                result = repository.mapConfig(source)
        return result
    }
}
