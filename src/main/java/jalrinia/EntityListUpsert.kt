package jalrinia

import records.RecordEntity
import stores.EntityListStore

/**
 * upsertItem of the R8-merged AppHelpers companion, moved here because nothing in the tree calls it:
 * a library's entity-list upsert tagged "NORMAL" (EntityListStore/RecordEntity are in no file).
 * The lines are as they stood there.
 */
object EntityListUpsert {
        // Replaces any entry with the same id by the given model, both tagged "NORMAL".
        fun upsertItem(predicate: EntityListStore, model: RecordEntity) {
            // Locking the items list makes lookup, removal and insert one step for any code that
            // synchronizes on the same list.
            synchronized(predicate.items) {
                // Only the first entry with a matching id is removed.
                val existing = predicate.items.firstOrNull { it.id == model.id }
                if (existing != null) {
                    predicate.remove(existing, "NORMAL")
                }
                predicate.add(model, "NORMAL", 0)
            }
        }
}
