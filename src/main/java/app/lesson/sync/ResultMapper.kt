package app.lesson.sync

import app.alphabet2.AlphabetLessonModel
import app.lesson.AnswerSelectionViewModel
import app.course.model.Lesson
import alphabet.challenge.ChallengeState
import alphabet.challenge.PlatinumAlphabetChallengeUiState
import events.LessonEvent
import vocab.notebook.UnitListRowUi
import vocab.notebook.BelmeRiaCourseLessonRowUi
import vocab.notebook.BelmeRiaUnitTileUi
import syrevel.StudyMode
import syrevel.BelmeRiaDevStateRejected
import app.quasalia.QuasaLiaState
import app.support3.AppHelpers
import app.course.selection.ToastEvent
import app.japanese.JapaneseToken
import belmeria.JlptLevelUi
import belmeria.BelmeRiaTopicCardUi
import com.belmevex.heyjapan.model.Event
import java.util.regex.Pattern
import org.greenrobot.eventbus.EventBus

// One-argument function whose body is selected by [kind].
class ResultMapper(@JvmField val kind: Int) : (Any?) -> Any? {

    // Always selects the match-group body; the view model itself is not kept.
    constructor(viewModel: AnswerSelectionViewModel) : this(6)

    /**
     * Each branch casts p1 to the type its kind expects, so a mismatched argument throws
     * ClassCastException; any kind above 28 formats a map entry.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                // Runs of whitespace become one space, then the ends are trimmed, so " a \t b\n"
                // yields "a b".
                val line = p1 as String
                // Collapse runs of whitespace into single spaces
                Pattern.compile("\\s+").matcher(line).replaceAll(" ").trim()
            }
            1 -> {
                p1 as QuasaLiaState
                QuasaLiaState.initial
            }
            2 -> (p1 as QuasaLiaState).withAnchor(null)
            3 -> (p1 as StudyMode).value
            4 -> (p1 as StudyMode).value
            5 -> (p1 as JapaneseToken).surface
            // Group 1 must exist in the pattern or groupValues[1] throws; an optional group that
            // did not take part yields "".
            6 -> AnswerSelectionViewModel.replaceMatch((p1 as MatchResult).groupValues[1])
            7 -> (p1 as UnitListRowUi).id
            8 -> (p1 as JlptLevelUi).level.name
            9 -> (p1 as BelmeRiaTopicCardUi).topicId
            10 -> (p1 as BelmeRiaUnitTileUi).unitId
            11 -> (p1 as BelmeRiaCourseLessonRowUi).id
            12 -> {
                val state = p1 as BelmeRiaDevStateRejected
                // A null note shows as an em dash, so id 7, title "Verbs" and no note give "#7 ·
                // Verbs · —".
                val note = state.note ?: "\u2014"
                "#${state.id} \u00b7 ${state.title} \u00b7 $note"
            }
            // Exact, case-sensitive match against one fixed id.
            13 -> (p1 as Lesson).id == "0edeebc98104e389640b6ecba87204b1"
            14 -> {
                p1 as Boolean
                Unit
            }
            15 -> {
                p1 as String
                Unit
            }
            16 -> {
                // A null event or null content posts nothing. The LessonEvent goes out only when
                // shouldPost is set, but postCode(3) runs for every non-null content.
                val event = p1 as Event<*>?
                if (event != null) {
                    val content = event.getContentIfNotHandled() as ToastEvent?
                    if (content != null) {
                        if (content.shouldPost) {
                            EventBus.getDefault().post(LessonEvent(5, content.message))
                        }
                        AppHelpers.postCode(3, EventBus.getDefault())
                    }
                }
                Unit
            }
            // Also true when the key is present with a null value.
            17 -> (p1 as Map.Entry<*, *>).value == null
            18 -> (p1 as AlphabetLessonModel).typeLesson == "lesson"
            19 -> (p1 as AlphabetLessonModel).topic
            20 -> (p1 as PlatinumAlphabetChallengeUiState).copy(step = ChallengeState.READY)
            21 -> (p1 as PlatinumAlphabetChallengeUiState).copy(step = ChallengeState.MIC_DENIED)
            // Unlike kind 20, this also clears score back to null.
            22 -> (p1 as PlatinumAlphabetChallengeUiState).copy(step = ChallengeState.READY, result = null)
            23 -> (p1 as PlatinumAlphabetChallengeUiState).copy(step = ChallengeState.SCORING)
            24 -> (p1 as PlatinumAlphabetChallengeUiState).copy(step = ChallengeState.ERROR)
            25 -> (p1 as PlatinumAlphabetChallengeUiState).copy(step = ChallengeState.ERROR)
            26 -> (p1 as PlatinumAlphabetChallengeUiState).copy(step = ChallengeState.ERROR)
            27 -> (p1 as PlatinumAlphabetChallengeUiState).copy(step = ChallengeState.RECORDING, result = null)
            // The state changes and recognizedText is reset to the empty string.
            28 -> (p1 as PlatinumAlphabetChallengeUiState).copy(step = ChallengeState.NAME_ERROR, recognizedText = "")
            else -> {
                // Key "a" with a null value gives "a=null".
                val entry = p1 as Map.Entry<*, *>
                "${entry.key}=${entry.value}"
            }
        }
    }
}
