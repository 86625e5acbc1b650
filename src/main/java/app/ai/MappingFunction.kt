/*
 * Implements one Function1 whose behavior is picked by the integer given at construction, so a
 * single class stands in for many small lambdas. The caller picks a case index and passes a value.
 * The function casts that value to the type the case expects and returns a derived field, a copied
 * state or Unit. Case 22 creates new instances with indexes 23 and 24 to map lesson nodes.
 */
package app.ai

import android.util.Log
import android.view.View
import androidx.datastore.core.CorruptionException
import androidx.recyclerview.widget.RecyclerView
import app.japanese.JapaneseToken
import content.text.AwardUiModel
import content.text.GroupFiveUiModel
import content.text.GroupSixUiModel
import content.text.LessonNodeUiModel
import content.text.LessonRowUiModel
import sessions.SessionConfigDefaults
import svg.util.SvgUtils
import belmeria.FeedbackKind
import belmeria.BelmeRiaSessionUiState
import belmeria.BelmeRiaSpeakingUi
import syrevel.StudyMode
import syrevel.BelmeRiaWritingChar

// One shared function object; the case index picks which small mapping it performs.
class MappingFunction(val caseIndex: Int) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(value: Any?): Any? = when (caseIndex) {
        0 -> Unit
        1 -> Unit
        2 -> Unit
        3 -> (value as TouchpointDebugItem).key
        // For example, an entry with key "a" and value "b" becomes "a: b".
        4 -> (value as Map.Entry<String, String>).let { (key, text) -> "$key: $text" }
        5 -> (value as View).visibility != View.GONE
        6 -> (value as View).visibility != View.GONE
        // This yields RecyclerView.NO_POSITION when the holder is not bound to an adapter.
        7 -> (value as RecyclerView.ViewHolder).bindingAdapterPosition
        8 -> false
        9 -> Unit
        10 -> SvgUtils.render(SvgUtils.strokesOf(value as BelmeRiaWritingChar))
        11 -> (value as BelmeRiaSessionUiState).copy()
        12 -> SvgUtils.render(SvgUtils.strokesOf(value as BelmeRiaWritingChar))
        13 -> (value as BelmeRiaSpeakingUi).copy(phase = FeedbackKind.SCORING)
        14 -> (value as BelmeRiaSpeakingUi).copy(phase = FeedbackKind.IDLE, feedback = null)
        15 -> (value as BelmeRiaSpeakingUi).copy(phase = FeedbackKind.RECORDING, feedback = null)
        16 -> (value as BelmeRiaSpeakingUi).copy(phase = FeedbackKind.IDLE, feedback = null)
        17 -> (value as BelmeRiaSpeakingUi).copy(phase = FeedbackKind.IDLE, feedback = null)
        18 -> Unit
        19 -> (value as StudyMode).key
        20 -> {
            // Logs the corruption exception, then returns SessionConfigDefaults.value in its
            // place.
            Log.w("FirebaseSessions", "CorruptionException in session configs DataStore", value as CorruptionException)
            SessionConfigDefaults.value
        }
        // Award rows yield null, so only the two node-group kinds give a nodes-and-style pair.
        21 -> when (val row = value as LessonRowUiModel) {
            is GroupFiveUiModel -> Pair(row.nodes, row.style)
            is GroupSixUiModel -> Pair(row.nodes, row.style)
            is AwardUiModel -> null
        }
        // The sequence is lazy, so node IDs are read only when the caller iterates it.
        22 -> when (val row = value as LessonRowUiModel) {
            is GroupFiveUiModel -> row.nodes.asSequence().map(MappingFunction(23))
            is GroupSixUiModel -> row.nodes.asSequence().map(MappingFunction(24))
            is AwardUiModel -> emptySequence()
        }
        23 -> (value as LessonNodeUiModel).nodeId
        24 -> (value as LessonNodeUiModel).nodeId
        25 -> (value as JapaneseToken).text
        26 -> (value as JapaneseToken).text
        // Prefers the reading and falls back to the text when the reading is blank. Case 28 does
        // the reverse.
        27 -> (value as JapaneseToken).let { if (it.reading.isBlank()) it.text else it.reading }
        28 -> (value as JapaneseToken).let { if (it.text.isBlank()) it.reading else it.text }
        else -> (value as JapaneseToken).text
    }
}
