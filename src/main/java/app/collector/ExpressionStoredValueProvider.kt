package app.collector

import com.yandex.div.core.expression.local.ExpressionsRuntimeProvider
import com.yandex.div.core.view2.errors.ErrorCollector
import com.yandex.div.evaluable.StoredValueProvider

/**
 * Moved from [CallbackDispatcher] (app.collector): DivKit's StoredValueProvider role (get(name)), library code R8 merged in. Nothing in the tree creates it;
 * an earlier round had dropped it. The lines stand as they stood in the first commit, with the fields they read as
 * constructor parameters.
 */
class ExpressionStoredValueProvider(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val payload: Any?
) : StoredValueProvider {
    override fun get(name: String): Any? {
        return ExpressionsRuntimeProvider.a(target as ExpressionsRuntimeProvider, payload as ErrorCollector, name)
    }
}
