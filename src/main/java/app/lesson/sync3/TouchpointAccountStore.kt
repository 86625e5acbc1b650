package app.lesson.sync3


import app.auth.listeners.ActionSupplier
import app.command.PlatinumTouchpointAccountState
import app.platinum.model.PlatinumTouchpointAccountStateModel
import app.provider.UserIdentitySupplier
import app.remote.ExperimentHolder
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class TouchpointAccountStore(
    private val local: ExperimentHolder,
    private val ioDispatcher: CoroutineDispatcher,
    private val tracker: ActionSupplier,
    private val config: UserIdentitySupplier,
)
{
    internal val mutex = Mutex()

    /** The dispatcher the stored state is read and written on. */
    val dispatcher: CoroutineDispatcher
        get() = ioDispatcher

    /**
     * Replaces [ownerKey]'s spoken total with what [update] returns for the stored one (0 when none
     * is stored); a state of another owner is replaced by a new state of [ownerKey].
     */
    suspend fun updateTotal(ownerKey: String, update: (Any?) -> Any?) {
        mutex.withLock {
            val cache = local.remoteConfig
            val gson = PlatinumTouchpointAccountStateModel.GSON
            val json = cache.getValue(KEY_TOUCHPOINT_STATE) as? String
            val stored = runCatching { gson.fromJson(json, PlatinumTouchpointAccountStateModel::class.java) }.getOrNull()
                ?.takeIf { it.ownerUserId == ownerKey }
                ?: PlatinumTouchpointAccountStateModel(ownerUserId = ownerKey)
            val total = update(stored.p8SpokenTotal ?: 0) as Int
            cache.putValue(gson.toJson(stored.copy(p8SpokenTotal = total)), KEY_TOUCHPOINT_STATE)
        }
    }

    companion object {

        // This is the storage key; renaming it leaves any state already saved unread.
        private const val KEY_TOUCHPOINT_STATE = "platinum_touchpoint_u_state"

        /**
         * Reads the stored touchpoint state; a state that belongs to another owner is
         * removed and null is returned.
         */
        fun TouchpointAccountStore.readTouchpointState(
            uuid: String
        ): PlatinumTouchpointAccountState?
        {
            val cache = local.remoteConfig
            val gson = PlatinumTouchpointAccountStateModel.GSON
            val json = cache.getValue(KEY_TOUCHPOINT_STATE) as? String

            // Text that does not start with "{" after leading whitespace counts as absent without
            // being parsed, and malformed JSON also yields null instead of throwing.
            val stored = if (
                json.isNullOrBlank() ||
                !json.trimStart().startsWith("{"))
            {
                null
            } else {
                try {
                    gson.fromJson(json, PlatinumTouchpointAccountStateModel::class.java)
                } catch (e: Exception) {
                    null
                }
            }

            val currentState = stored
                    ?.toState() ?: return null

            // State saved for another owner is deleted, then the tracker is invoked. Later reads
            // for any owner find nothing until it is saved again.
            if (currentState.ownerKey != uuid) {

                    cache.removeValue(KEY_TOUCHPOINT_STATE)
                    tracker.invoke()
                    return null

            }

            return currentState
        }
    }
}
