package opstore

import app.services.ServiceListener
import java.io.Closeable
import modelstore.AbstractLoadState
import modelstore.LoadState
import modelstore.ModelEventListener
import modelstore.ObservableModelStore
import modelstore.ObservableStore
import operations.Op
import operations.OpRepository

/**
 * Base listener that turns changes of an observable store into operations
 * and enqueues them on the operation repository.
 */
internal abstract class AbstractModelOpHandler(
    protected val store: ObservableStore,
    protected val opRepo: OpRepository
) : ModelEventListener, ServiceListener, Closeable {



    override fun onTrigger(
        args: AbstractLoadState,
        tag: String,
    ) {
        if (tag != "NORMAL") return
        val op = createOp(args.model, args.key, args.label, args.value)
        // A null Op means the subclass chose to skip this change, so nothing is enqueued.
        op?.let {
            opRepo.forwardToChannel(op)
        }

    }

    /**
     * Requires the store to be an ObservableModelStore, or this cast throws.
     */
    override fun subscribe() {
        (store as ObservableModelStore).addListener(this)
    }

    override fun close() {
        (store as ObservableModelStore).listeners.remove(this)
    }

    /**
     * Factory method to create the specific Op, or null when nothing is to be enqueued.
     */
    protected abstract fun createOp(model: LoadState, key: String, label: String, value: Any?): Op?
    override fun onModelEvent(model: LoadState, tag: String) {
        if (tag != "NORMAL") return
        // The base class forwards nothing for model events; handleModel decides whether anything
        // reaches the repository.
        handleModel(model)

    }

    protected abstract fun handleModel(model: LoadState)


}
