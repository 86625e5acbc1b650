/*
 * Dispatches numbered coroutine steps of the alphabet challenge view model, mostly by delegating
 * to the owner, and reads or writes the owner's state, fields and saved state handle. Step 4
 * either rebuilds the chosen name and screen step from saved keys or submits a freshly fetched
 * name, then sends the open event once per saved state. The fallback step prepares the recorder,
 * then either re-runs recording preparation or flags recording and launches step 7, which finishes
 * recording after ten seconds.
 */
package alphabet.challenge

import androidx.lifecycle.viewModelScope
import app.download.TouchpointTracker
import app.collector.EventCollector
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import platinum.challenge.ChallengeSource
import platinum.challenge.PlatinumChallengeName

// Runs one of the view model's coroutine steps, chosen by caseIndex.
internal class AlphaChallengeStep(
    private val caseIndex: Int,
    private val owner: PlatinumAlphabetChallengeViewModel,
) {
    /**
     * The result is whatever the delegated call returns; case 3 yields saveResultIfReady's value
     * only after loadResult has completed, and case 6 suspends until the flow finishes collecting.
     */
    suspend fun run(): Any? {
        return when (caseIndex) {
            0 -> owner.prepareRecording()
            1 -> owner.stringResolver.resolveSession()
            2 -> owner.textFormatter.resolveSession()
            3 -> {
                owner.loadResult()
                owner.saveResultIfReady()
            }
            4 -> restoreState()
            5 -> owner.loadResult()
            6 -> {
                val flow = owner.toneRowValidator1.focusIndicatorAlpha()

                val collector =
                    EventCollector(owner, 16)
                flow.collect(collector)
            }
            7 -> run {
                delay(10_000L)
                owner.finishRecording()
            }
            else -> checkRecordingState()
        }
    }

    // Restores the saved name step when it belongs to the same owner; otherwise submits the name anew.
    private suspend fun restoreState() {
        val flow = owner.flow
        val savedStateHandle = owner.savedStateHandle
        val generatedName = owner.fetchNamePrompt()
        val savedStep =
            savedStateHandle.get<String>("ptc_alpha_step")
        // Restoration needs a saved step and a saved owner equal to the name just fetched; a
        // mismatch or absent key falls through to submitName.
        if (savedStep != null && savedStateHandle.get<Any>("ptc_alpha_owner") == generatedName) {
            var restoredName: PlatinumChallengeName? = null
            val displayName =
                savedStateHandle.get<String>("ptc_alpha_name_display")
            if (displayName != null) {
                val katakana =
                    savedStateHandle.get<String>("ptc_alpha_name_katakana")
                if (katakana != null) {
                    val source =
                        savedStateHandle.get<String>("ptc_alpha_name_source")
                    if (source != null) {
                        // The saved source string must match an enum constant name exactly; an
                        // unknown value leaves restoredName null, which later forces the NAME
                        // step.
                        val resolvedSource = ChallengeSource.entries.firstOrNull { it.name == source }
                        if (resolvedSource != null) {
                            // Romaji is optional, so a null saved value still yields a name when
                            // the other three fields exist.
                            restoredName = PlatinumChallengeName(
                                displayName,
                                katakana,
                                savedStateHandle.get<String>("ptc_alpha_name_romaji"),
                                resolvedSource,
                            )
                        }
                    }
                }
            }
            owner.selectedName = restoredName
            // Example: saved step "READY" with no restorable name gives NAME, while a flow that
            // needs no name gives READY whatever was saved.
            val restoredState = when {
                !flow.requiresName() -> ChallengeState.READY
                savedStep == "NAME_ERROR" -> ChallengeState.NAME_ERROR
                savedStep == "READY" && restoredName != null -> ChallengeState.READY
                else -> ChallengeState.NAME
            }
            owner.updateState { previousState ->
                previousState.copy(step = restoredState, name = restoredName)
            }
        } else {
            owner.submitName(generatedName)
        }
        owner.nameInputEnabled = true
        // The flag lives in the saved state handle, so the open event is not sent again when the
        // step reruns against the same saved state.
        if (savedStateHandle.get<Any>("ptc_alpha_opened") != true) {
            savedStateHandle.set("ptc_alpha_opened", true)
            owner.analytics.sendEvent(
                "ptc_alpha_challenge_open",
                TouchpointTracker.buildTouchpointParams(flow),
            )
        }
    }

    private suspend fun checkRecordingState() {
        try {
            owner.recorder.prepare()
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            owner.updateState { previousState ->
                previousState.copy(step = ChallengeState.ERROR)
            }
            return
        }

        val stateBefore = owner.uiState.value
        val recordingMood = stateBefore.step

        // Recording starts only when nothing is pending and the step is READY or MIC_DENIED; any
        // other case prepares recording again instead.
        if (owner.recordPending || (recordingMood != ChallengeState.READY && recordingMood != ChallengeState.MIC_DENIED)) {
            owner.prepareRecording()
            return
        }

        owner.updateState { previousState ->
            previousState.copy(isRecording = true)
        }
        // The job is kept on the owner so it can be cancelled before step 7's ten-second delay
        // finishes recording.
        owner.recordingJob = owner.viewModelScope.launch { AlphaChallengeStep(7, owner).run() }
    }
}
