package app.gamification

import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.SavedStateStore
import com.belmevex.heyjapan.utils.instance.DelegateHolder
import com.raizlabs.android.dbflow.config.FlowManager
import common.Transaction
import transaction.ModelProcessor

/**
 * Moved from app.gamification.SubscriptionHelper kind 9 (constructor(SavedStateStore), execute and the Transaction
 * supertype): saves a model list through DBFlow's model adapters. Nothing in the tree creates kind 9;
 * common.Transaction and transaction.ModelProcessor are in no file, SavedStateStore has no items/processor.
 */
class FlowModelSaveTransaction : Transaction {
    val kind: Int
    val secondary: Any?
    val primary: Any?

    constructor(store: SavedStateStore) {
        this.kind = 9
        this.primary = store.items as ArrayList<*>?
        this.secondary = store.processor as ModelProcessor
    }

    /**
     * A null list saves nothing, and null entries are skipped. Each model is saved through the
     * adapter for its own class.
     */
    override fun execute(wrapper: DelegateHolder) {
        val models = primary as ArrayList<*>?
        if (models != null) {
            val size = models.size
            for (i in 0 until size) {
                val model = models[i]
                if (model != null) {
                    FlowManager.getModelAdapter(model.javaClass).save(model)
                }
            }
        }
    }
}
