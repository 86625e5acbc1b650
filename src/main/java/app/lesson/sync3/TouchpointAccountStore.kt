package app.lesson.sync3


import app.auth.listeners.ActionSupplier
import app.command.PlatinumTouchpointAccountState
import app.platinum.model.PlatinumTouchpointAccountStateModel
import app.provider.UserIdentitySupplier
import app.remote.ExperimentHolder
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.sync.Mutex

class TouchpointAccountStore(
    private val local: ExperimentHolder,
    private val ioDispatcher: CoroutineDispatcher,
    private val tracker: ActionSupplier,
    private val config: UserIdentitySupplier,
)
{
    internal val mutex = Mutex()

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
