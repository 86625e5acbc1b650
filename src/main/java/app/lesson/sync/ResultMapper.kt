package app.lesson.sync

import app.alphabet2.AlphabetLessonModel
import app.course.model.Lesson
import alphabet.challenge.ChallengeState
import alphabet.challenge.PlatinumAlphabetChallengeUiState
import vocab.notebook.BelmeRiaUnitTileUi
import vocab.notebook.BelmeRiaCourseLessonRowUi
import syrevel.StudyMode
import app.quasalia.QuasaLiaState
import app.japanese.JapaneseToken
import belmeria.JlptLevelUi
import belmeria.BelmeRiaTopicCardUi
import java.util.regex.Pattern

// One-argument function whose body is selected by [kind].
class ResultMapper(@JvmField val kind: Int) : (Any?) -> Any? {

    // The secondary constructor (kind 6) moved to app.lesson.sync.MatchGroupReplaceMapper with its kind.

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
            // kind 6 moved to app.lesson.sync.MatchGroupReplaceMapper (nothing creates it).
            // kind 7 moved to app.lesson.sync.UnitListRowIdMapper (nothing creates it).
            8 -> (p1 as JlptLevelUi).level.name
            9 -> (p1 as BelmeRiaTopicCardUi).topicId
            10 -> (p1 as BelmeRiaUnitTileUi).unitId
            11 -> (p1 as BelmeRiaCourseLessonRowUi).unitId
            // kind 12 moved to app.lesson.sync.DevStateRejectedLabelMapper (nothing creates it).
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
            // kind 16 moved to app.lesson.sync.ToastEventPoster (nothing creates it).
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
            // The state changes and the recognized name (nameInput) is reset to the empty string.
            28 -> (p1 as PlatinumAlphabetChallengeUiState).copy(step = ChallengeState.NAME_ERROR, nameInput = "")
            else -> {
                // Key "a" with a null value gives "a=null".
                val entry = p1 as Map.Entry<*, *>
                "${entry.key}=${entry.value}"
            }
        }
    }
}
