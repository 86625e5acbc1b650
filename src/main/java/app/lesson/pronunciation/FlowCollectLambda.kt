/*
 * Collects one of two view-model flows into a StateCollector picked by caseIndex: 0 collects the
 * recording state directly, and any other index collects the card states through an
 * IndexedCollector with a fresh holder.
 */
package app.lesson.pronunciation

import app.ads3.IndexedCollector
import app.lesson.pronunciation2.LessonPronunciationViewModel

internal class FlowCollectLambda(
    private val viewModel: LessonPronunciationViewModel,
    private val host: PronunciationFeedbackPopup,
    private val caseIndex: Int
) {
    suspend operator fun invoke() {
        when (caseIndex) {
            0 -> viewModel.recordingState.collect(StateCollector(host, 0))
            // The card states collector is wrapped together with a fresh state holder
            else -> viewModel.cardStatesFlow.collect(
                IndexedCollector(1, kotlin.jvm.internal.Ref.ObjectRef<Any?>(), StateCollector<Any?>(host, 1))
            )
        }
    }
}
