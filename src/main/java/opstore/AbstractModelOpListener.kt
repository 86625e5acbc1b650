/*
 * Bridges model store callbacks to the operation repository. All three callbacks drop any tag
 * other than "NORMAL", have a subclass build an Op, ModelMessage or ModelEvent, and forward the
 * result to opRepo. Callbacks arrive only after subscribe, and close detaches the listener again.
 */
package opstore

import app.services.ServiceListener
import java.io.Closeable
import modelstore.AbstractLoadState
import modelstore.ListenerModelStore
import modelstore.LoadState
import modelstore.ModelListener
import modelstore.ModelStore
import opevents.ModelEvent
import opevents.ModelMessage
import operations.Op
import operations.OpRepository

/**
 * Base listener that turns changes of a model store into operations
 * and enqueues them on the operation repository.
 */
internal abstract class AbstractModelOpListener(
    protected val store: ModelStore,
    protected val opRepo: OpRepository
) : ModelListener, ServiceListener, Closeable {

    override fun onTrigger(
        args: AbstractLoadState,
        tag: String,
    ) {
        if (tag != "NORMAL") return
        // The trigger's model, key, label and value go to the subclass factory unchanged, and its
        // non-null Op is forwarded directly.
        val op = createOp(args.model, args.key, args.label, args.value)

        opRepo.forwardToChannel(op)

    }

    /**
     * Both subscribe and close cast store to ListenerModelStore, so a store of any other
     * ModelStore type throws ClassCastException.
     */
    override fun subscribe() {
        (store as ListenerModelStore).listeners.add(this)
    }

    override fun close() {
        (store as ListenerModelStore).listeners.remove(this)
    }

    /**
     * Factory method to create the specific Op.
     */
    protected abstract fun createOp(model: LoadState, key: String, label: String, value: Any?): Op

    override fun onModelEvent(
        model: LoadState,
        tag: String
    ) {
        if (tag != "NORMAL") return
        val message = mapModelToMessage(model)
        opRepo.forwardToChannel(message)
    }

    /**
     * Updates map to a ModelEvent, while onModelEvent maps to a ModelMessage, but both reach the
     * same channel.
     */
    override fun onModelUpdate(model: LoadState, tag: String) {
        if (tag != "NORMAL") return
        val event = mapModelToEvent(model)
        opRepo.forwardToChannel(event)
    }

    protected abstract fun mapModelToMessage(model: LoadState): ModelMessage

    protected abstract fun mapModelToEvent(model: LoadState): ModelEvent

}
