package belmeria

import alphabet.challenge.loadIfAvailableState
import app.collector.StateCollector
import com.bumptech.glide.UiHelpers

// kind picks which of the owner's background tasks runs.
private class BelmeRiaNameLoader(
    private val kind: Int,
    private val owner: BelmeRiaAddWordViewModel,
) {
    /**
     * kind 0 returns only after the word flow completes. kind 1 returns the value from UiHelpers.z. Any
     * other kind loads the owner's course.
     */
    suspend fun invoke(): Any? {
        when (kind) {
            0 -> {
                val words = owner.wordRepository.observe()
                words.collect(StateCollector(owner, 19))
                return Unit
            }
            1 -> {
                val b = UiHelpers.z(
                    owner.dispatcher,
                    // The owner's own lazy load (the shared lambda's kind 2 for this view model).
                    { loadIfAvailableState(owner) }
                )
                return b
            }
            else -> return owner.dictionary.loadCourseById(owner.courseId)
        }
    }
}
