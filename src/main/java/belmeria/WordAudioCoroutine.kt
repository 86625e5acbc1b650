/*
 * Saves one session word, then plays the audio hash the save returns for it.
 */
package belmeria

import kotlinx.coroutines.delay
import reminders.ReminderManager
import syrevel.BelmeRiaSessionWord

internal class WordAudioCoroutine(
    private val session: ReminderManager,
    private val request: BelmeRiaSessionWord,
    private val variant: Int,
) {
    suspend fun run() {
        // Variant 1 waits 250 ms first; every other variant saves at once.
        if (this.variant == 1) {
            delay(250L)
        }
        val savedIds = this.session.wordStore.saveWordList(com.bumptech.glide.BindingHelpers.singletonList(this.request))
        // If the returned map has no entry for this vocabulary id, nothing plays.
        val audioHash = savedIds[this.request.vocabularyId] ?: return
        this.session.player.play(TextPayload(audioHash))
    }
}
