package app.collector

import app.lesson.pronunciation2.PronunciationDetailViewModel

/**
 * Kind 11 of the R8-merged EventCollector, moved here because nothing in the tree creates it:
 * PronunciationDetailViewModel.onTierChanged (absent in the tree's view model). The line is as it stood there.
 */
class PronunciationTierChangedCollector(
    @JvmField val target: Any,
) : kotlinx.coroutines.flow.FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (11) {
            11 -> (target as PronunciationDetailViewModel).onTierChanged()
        }
    }
}
