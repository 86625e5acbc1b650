package app.flow

import app.coroutine.ContextProviderAction

/**
 * Moved from app.flow.PromoNotificationCoroutine kind 0: resolves TrialAccessGate access for a context action and a url, then drops the pending request key.
 * Nothing in the tree creates PromoNotificationCoroutine with 0. The lines are as they stood there.
 */
class PromoAccessResolveBlock(
    val caseIndex: Int,
    val primary: Any?,
    val secondary: Any?,
    val tertiary: Any?,
    val enabled: Boolean,
    val auxiliary: Any?,
) : suspend (Any?) -> Any? {

    constructor(
        repository: TrialAccessGate,
        action: ContextProviderAction<*>,
        url: String,
        enabled: Boolean,
        key: String,
    ) : this(0, repository, action, url, enabled, key)

    override suspend fun invoke(parameter: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                val repository = primary as TrialAccessGate
                val key = auxiliary as String
                try {
                    repository.resolveAccess(secondary as ContextProviderAction<*>, tertiary as String, enabled)
                } finally {
                    // The key is removed even when resolveAccess throws, so a failed request does
                    // not stay registered as pending.
                    repository.pendingRequests.remove(key)
                }
            }
            else -> Unit
        }
    }
}
