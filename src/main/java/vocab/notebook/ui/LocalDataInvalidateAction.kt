package vocab.notebook.ui

import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.BelmeRiaLocalDataSource

/**
 * Moved from [BelmeRiaActionInvoker] kind 15 (nothing in the tree creates it): the notebook local data source's invalidation (BelmeRiaLocalDataSource.invalidate).
 * The lines stand as they stood there; the bound receiver and the kind are constructor parameters.
 */
class LocalDataInvalidateAction(private val receiver: Any?, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            15 -> {
                (this.receiver as BelmeRiaLocalDataSource).invalidate()
                Unit
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
