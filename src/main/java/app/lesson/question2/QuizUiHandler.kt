/*
 * Builds the left and right option columns and the matched-pair list of a
 * MatchingQuestionFragment, and reacts to taps on those options. The column kinds wire each
 * OptionView to new handlers of kinds 7, 6 and 8, so this one class both renders views and serves
 * the events they raise. Tap kinds toggle selectedLeft or selectedRight in the view model and then
 * call checkMatch. Each rendering kind rebuilds its layout from scratch and finishes with
 * updateCheckButton.
 */
package app.lesson.question2

import com.belmevex.heyjapan.R

import android.widget.LinearLayout
import app.lesson.MatchOption
import app.lesson.MatchedPair
import app.quiz.ui2.OptionView
import app.quiz.ui2.PairTextView
import app.ui.binding.FragmentQuizBinding

// Callbacks of the matching question screen; kind selects which one runs.
class QuizUiHandler(private val fragment: MatchingQuestionFragment, private val kind: Int) :
    (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        when (kind) {
            0 -> {
                val left = input as List<MatchOption>?
                val binding = fragment.binding as FragmentQuizBinding
                // Clearing first makes each call a full rebuild, so repeated lists do not pile up
                // views. A null list throws at the non-null assertion below.
                binding.layoutLeft.removeAllViews()
                left!!.forEach { option ->
                    val view = OptionView(fragment.requireContext())
                    view.bind(
                        data = option,
                        label = R.string.label_left_word,
                        displayMode = fragment.lessonViewModel.settingDisplay.value,
                        isLeftColumn = true,
                        onClick = QuizUiHandler(fragment, 7),
                        onSpeakClick = QuizUiHandler(fragment, 8)
                    )
                    view.layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    binding.layoutLeft.addView(view)
                }
                fragment.updateCheckButton()
                return Unit
            }
            1 -> {
                // Same rebuild as the left column, but taps go to kind 6 and there is no speak
                // button.
                val right = input as List<MatchOption>?
                val binding = fragment.binding as FragmentQuizBinding
                binding.layoutRight.removeAllViews()
                right!!.forEach { option ->
                    val view = OptionView(fragment.requireContext())
                    view.bind(
                        data = option,
                        label = R.string.label_right_word,
                        displayMode = fragment.lessonViewModel.settingDisplay.value,
                        isLeftColumn = false,
                        onClick = QuizUiHandler(fragment, 6),
                        onSpeakClick = null
                    )
                    view.layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    binding.layoutRight.addView(view)
                }
                fragment.updateCheckButton()
                return Unit
            }
            // kinds 2 and 3 moved to app.lesson.question2.MatchSelectionRepaint (nothing creates them).
            4 -> {
                val pairs = input as List<MatchedPair>?
                val binding = fragment.binding as FragmentQuizBinding
                // Rebuilt in full from the current pair list; an empty list leaves the matched
                // area blank.
                binding.layoutMatched.removeAllViews()
                pairs!!.forEach { pair ->
                    val view = PairTextView(fragment.requireContext())
                    view.bind(pair, fragment.lessonViewModel.settingDisplay.value)
                    binding.layoutMatched.addView(view)
                }
                fragment.updateCheckButton()
                return Unit
            }
            // kind 5 moved to app.lesson.question2.MatchResultHandler (nothing creates it).
            6 -> {
                val rightId = input as Int
                val state = fragment.viewModel
                // An option already in a pair ignores taps, so a matched item cannot be selected
                // again.
                val matched = state.pairs.value.orEmpty().any { pair -> pair.rightId == rightId }
                if (matched) {
                    return Unit
                }
                val currentRight = state.selectedRight.value
                // A second tap on the same id deselects it. Example: selectedRight 4, tap 4 gives
                // null, and tap 2 gives 2. checkMatch then runs with the new selection.
                state.selectedRight.value = if (currentRight == rightId) null else rightId
                state.checkMatch()
                return Unit
            }
            7 -> {
                val leftId = input as Int
                val state = fragment.viewModel
                // Mirrors the right-column handler for left ids.
                val matched = state.pairs.value.orEmpty().any { pair -> pair.leftId == leftId }
                if (matched) {
                    return Unit
                }
                val currentLeft = state.selectedLeft.value
                state.selectedLeft.value = if (currentLeft == leftId) null else leftId
                state.checkMatch()
                return Unit
            }
            else -> {
                // Every kind not matched above lands here, including 8 from the speak button. A
                // null or non-String input throws.
                val url = input as String
                fragment.questionListener?.playAudio(url, 1.0f)
                return Unit
            }
        }
    }
}
