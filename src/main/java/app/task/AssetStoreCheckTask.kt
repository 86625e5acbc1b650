package app.task

import app.storage.AssetCallback
import app.storage.AssetRequest

/**
 * Moved from [TaskRunnable] kind 16 (nothing in the tree creates it): an asset store's key check with its asset callback, a library role that R8 merged into
 * TaskRunnable. An earlier round had dropped it; the lines stand as they stood in the first commit, and the fields
 * they read are constructor parameters.
 */
class AssetStoreCheckTask(val target: Any?, val argument: Any?, val extra: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            16 ->  {
                val storagecallsassetcallbacks1: AssetRequest = this.target as AssetRequest
                val callback: String? = (this.argument as String?)
                val getStorageAssets: AssetCallback = this.extra as AssetCallback
                // A result is only reported when the key is absent. A present key produces no
                // callback here.
                if (!storagecallsassetcallbacks1.store.contains(callback)) {
                    getStorageAssets.onResult(false)
                }
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
