package com.bumptech.glide

import operations.StoreOperation
import storage.Store

/**
 * Moved from com.bumptech.glide.CommonHelpers (R8-merged static helpers), where it stood as g(store, key): runs StoreOperation kind 5 on a key of a
 * storage.Store; nothing in the tree calls it, and storage.Store / operations.StoreOperation are in no file.
 */
object StoreOperationUpdate {
    @JvmStatic
    suspend fun g(store: Store, key: String) {
      store.update(key, StoreOperation(5))
    }
}
