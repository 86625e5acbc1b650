package jalrinia

import entities.BaseEntityStore
import entities.EntityStore

/**
 * setNormalState of the R8-merged AppHelpers companion, moved here because nothing in the tree calls it:
 * the same library's entity-state setter (EntityStore/BaseEntityStore are in no file).
 * The lines are as they stood there.
 */
object EntityNormalState {
        /**
         * Throws ClassCastException unless target is a BaseEntityStore.
         */
        fun setNormalState(target: EntityStore, propertyName: String) {
            (target as BaseEntityStore).setState(
                propertyName,
                "NORMAL"
            )
        }
}
