package vocab.notebook.ui

import com.bumptech.glide.UiHelpers2.Companion.logGameHintEvent
import belmeria.DismissEvent
import belmeria.NoneHighlight
import belmeria.PlaySound
import belmeria.SlashUiState
import belmeria.TextPayload
import belmeria.VocabGameViewModel3
import syrevel.Accepted
import syrevel.StudyMode

/** Moved from [Cta] kind 14 (nothing creates it): the slash game hint. */
class SlashHintCta(
    private val receiver: Any?,
) : Function0<Any?> {
    override fun invoke(): Any? {
        invokeCase()
        return Unit
    }

    private fun invokeCase() {
                // Slash hint: solves the current word and plays its audio unless muted.
                val vm = receiver as VocabGameViewModel3
                val state = vm.uiState
                val controller = vm.controller
                // One hint per word: a second tap is ignored while hintUsed is set.
                if (!vm.isInputEnabled() || (state.value as SlashUiState).hintUsed) return
                val session = controller.session ?: return
                val eventChannel = controller.eventChannel
                val timer = controller.timer ?: return
                // An index past the end of the list ends the hint quietly instead of throwing.
                val word = vm.wordList.getOrNull(vm.currentIndex) ?: return
                val vocabId = word.vocabularyId
                val hintLeft = (state.value as SlashUiState).hintLeft
                val attempt = vm.validationRules.checkAttemptLimit(
                    config = session.config,
                    hintLeft = hintLeft,
                    isPeekActive = false,
                    timer = timer,
                    current = controller.now()
                )
                if (attempt is Accepted) {
                    // The word is marked solved before the UI changes, so later reads already see
                    // it solved.
                    vm.solvedIds = vm.solvedIds + vocabId
                    val isMuted = (state.value as SlashUiState).muted
                    vm.analytics.logGameHintEvent(StudyMode.SLASH, isMuted)
                    // When muted, or when the word has no audio, the path is null and a play
                    // button is shown instead.
                    val audioPath = if (isMuted) null else session.audioPaths[vocabId]
                    // The hint highlight lasts 1600 ms.
                    vm.hintTimer = controller.createTimer(1600L, controller.now())
                    while (true) {
                        val current = state.value as SlashUiState
                        if (state.compareAndSet(
                                current,
                                current.copy(
                                    highlight = NoneHighlight,
                                    hintLeft = attempt.hintLeft,
                                    hintUsed = true,
                                    isHintPlayButtonVisible = audioPath == null
                                )
                            )
                        ) break
                    }
                    if (audioPath != null) {
                        eventChannel.trySend(PlaySound(TextPayload(audioPath)))
                        // DismissEvent is only sent together with a sound.
                        eventChannel.trySend(DismissEvent)
                    }
                }
    }
}
