package app.vocab.notebook2

import app.helpers.AppUtils
import syrevel.GameTrial
import syrevel.NotebookSessionOptions
import syrevel.ResultWrapper
import syrevel.SessionRequest
import syrevel.StudyMode

// Moved from BelmeRiaRepository2.getQuota, submitTransaction, fetchDictionaryEntry, syncEntry and companion markGameHowtoSeen
// (getQuota and fetchDictionaryEntry have since moved back: the mode picker calls getQuota):
// the notebook quota/session-submit/sync calls on SessionOptionsApi (which has no submit or sync) and the game
// how-to flag over StudyMode.isUnlimited (absent). Nothing in the tree calls them (only the uncreated NotebookRepository2
// continuations name the first three). The lines are as they stood there.

    // getQuota moved back to BelmeRiaRepository2 (ModePickerViewModel.purchaseModeUnlock calls it).

    suspend fun submitTransaction(request: SessionRequest): Result<Any?> =
        AppUtils.safeCallSuspend(errorMapper) { sessionApi.submit(request) }

    // fetchDictionaryEntry moved back to BelmeRiaRepository2 (getQuota calls it).

    suspend fun syncEntry(request: SessionRequest, options: NotebookSessionOptions, mode: StudyMode, key: String): Result<Any?> {
        val apiValue = apiValueSupplier()
        // The time is read once before the call, so the sync carries the request time.
        val epochMillis = dateUtils.nowMillis
        return AppUtils.safeCallSuspend(errorMapper){ sessionApi.sync(request, options, mode, key, epochMillis, apiValue)}
    }

    // companion object of BelmeRiaRepository2:
        /** Marks the game how-to as seen for the user in every enabled mode that qualifies. */
        fun markGameHowtoSeen(repository: BelmeRiaRepository2, user: String, words: Map<String, Boolean>?) {
            // A null map is handled as empty. Only names mapped to true, resolving to a mode and
            // unlimited get a preference written.
            val safe = words.orEmpty()
            val seen = safe.filter { it.value }
            (seen.keys.mapNotNull { wordMode ->
                    StudyMode.findModeByNameOrAlias(wordMode)
                }.filter{it.isUnlimited()}
            ).forEach{ mode -> repository.localSource.prefs.putValue(true,"vocab_notebook_u_game_howto_seen_${user}_${mode.key}") }
        }

// Moved from BelmeRiaRepository2's dependencies: nothing reads valueMapper, and functions.IndexedFunction (kind 10) is in no
// file. The lines are as they stood there.
import functions.IndexedFunction
    private val valueMapper: (Any?) -> Any? = IndexedFunction(10)
