/*
 * Resolves access for an input and returns either a denial or a wrapped AccessResult.
 * resolveAccess reads the trial access level, stops locked input unless forced, fires the open
 * moment, then serves a cached result or syncs vocabulary and fires the analyze-success moment.
 * triggerMoment shows the preview only when the trial is available and the call point matches the
 * configured moment, suspending until the preview finishes.
 */
package app.flow

import app.auth2.TokenGateway
import app.config.AccountLabels
import app.dispatch.TaggedDelegate
import app.holder3.TaggedHolder
import app.events.persistence.ContentMappers
import app.model.AccessResult
import app.pronunciation3.RedirectFailure as ActionCallback
import app.model.ActionStatus
import app.pronunciation3.RedirectSuccess as AdsInitCallback
import app.model.ChallengeUiEvent
import app.pronunciation3.RedirectInput
import app.model.TrialAccess
import domain.SyncRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap

/**
 * Resolves pronunciation access for an input: honors the trial lock and fires the configured trial
 * moment on open and after a successful analysis.
 */
class TrialAccessGate(
    private val repository: SyncRepository,
    private val trialStore: TaggedHolder,
    private val jobScope: TaggedDelegate,
    private val clock: TokenGateway,
    private val appScope: CoroutineScope,
) {

    /** Moment at which the trial CTA is shown. */
    private val moment: ChallengeUiEvent = AccountLabels.trialMoment
    private val locks = ConcurrentHashMap<Any, Any>()

    suspend fun resolveAccess(user: RedirectInput, name: String, force: Boolean): Any {
        val access = trialStore.resolveAccessLevel(user)
        // Forced locked input continues, but every trigger below is skipped for it and its result
        // is flagged as locked.
        if (access == TrialAccess.LOCKED && !force) {
            return ActionCallback(ActionStatus.DENIED)
        }
        // Because the moment is a single fixed value, at most one of the open and analyze-success
        // triggers can return true per call.
        val previewTriggered = if (access == TrialAccess.LOCKED) false else {
            triggerMoment(access, user, ChallengeUiEvent.ON_OPEN)
        }
        val cached = repository.lookupCached(user, name)
        if (cached != null) {
            val evaluateTriggered = if (access == TrialAccess.LOCKED) false else {
                triggerMoment(access, user, ChallengeUiEvent.ON_ANALYZE_SUCCESS)
            }
            // The third argument is true here, on the cache path, and false on the sync path
            // below.
            return AdsInitCallback(
                AccessResult(
                    cached,
                    previewTriggered || evaluateTriggered,
                    true,
                    access == TrialAccess.LOCKED,
                ),
            )
        }

        // The sync language is the name mapped from the gateway's current token.
        val synced = repository.syncVocabulary(user, name, ContentMappers.findLanguageNameByCode(clock.getToken()))
        // A sync failure is returned unchanged, and no analyze-success moment fires for it.
        return when (synced) {
            is AdsInitCallback -> {
                val evaluateTriggered = if (access == TrialAccess.LOCKED) false else {
                    triggerMoment(access, user, ChallengeUiEvent.ON_ANALYZE_SUCCESS)
                }
                val payload = AccessResult(
                    synced.value,
                    previewTriggered || evaluateTriggered,
                    false,
                    access == TrialAccess.LOCKED,
                )
                AdsInitCallback(payload)
            }

            is ActionCallback -> synced
        }
    }

    suspend fun triggerMoment(
        access: TrialAccess,
        user: RedirectInput,
        at: ChallengeUiEvent,
    ): Boolean {
        // For example, TRIAL_AVAILABLE with moment ON_OPEN returns true from the ON_OPEN call and
        // false from the ON_ANALYZE_SUCCESS call.
        if (access != TrialAccess.TRIAL_AVAILABLE || moment != at) return false
        // Shows the trial preview and waits until it has finished.
        (jobScope.secondary as CoroutineScope).launch { jobScope.showPreview(user) }.join()
        return true
    }

}
