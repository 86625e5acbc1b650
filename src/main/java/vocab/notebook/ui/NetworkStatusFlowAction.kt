package vocab.notebook.ui

import app.flow.FlowBuilders
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.NetworkStatusDataSource

/**
 * Moved from [BelmeRiaActionInvoker] kind 26 (nothing in the tree creates it): the network status data source's status flow (FlowBuilders, an R8 lambda androidx.lifecycle.c_2).
 * The lines stand as they stood there; the bound receiver and the kind are constructor parameters.
 */
class NetworkStatusFlowAction(private val receiver: Any?, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            26 -> {
                val receiver = this.receiver as NetworkStatusDataSource
                FlowBuilders.buildFlow(androidx.lifecycle.c_2(receiver, null, 15))
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
