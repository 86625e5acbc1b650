package app.dispatch8

import com.belmevex.heyjapan.App

/**
 * Kind 23 of the R8-merged app.dispatch8.ActionRunnable, moved here because nothing in the tree
 * creates that kind: the App's OneSignal identity sync (user data fetch, then push record). The lines are as they stood there.
 */
class IdentitySyncRunnable(@JvmField val target: Any) : Runnable {
    override fun run() {
            val app = target as App
            // If fetching user data throws, the push is skipped and the error is only logged,
            // never rethrown.
            try {
                app.userDataManager.fetchUserData()
                app.pushRecordManager.pushRecordIfNeeded()
            } catch (e: Exception) {
                val logger = timber.log.Timber.Forest
                logger.tag("OneSignal")
                logger.e("Sync identity failed: %s", e.message)
            }
    }
}
