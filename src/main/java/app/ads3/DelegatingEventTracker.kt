/*
 * Forwards every EventTrackerExtensions call to the wrapped eventTracker through Kotlin class
 * delegation.
 */
package app.ads3

import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.SavedStateStore

/**
 * The body overrides nothing, so delegation alone defines all behaviour.
 */
class DelegatingEventTracker(
    val vocabDataSource: SavedStateStore?,
    val eventTracker: EventTrackerExtensions
) : EventTrackerExtensions by eventTracker {
}
