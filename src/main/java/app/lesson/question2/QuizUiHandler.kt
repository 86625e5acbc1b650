package app.lesson.question2

import com.belmevex.heyjapan.R

import android.widget.LinearLayout
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import app.lesson.MatchOption
import app.lesson.MatchedPair
import app.lesson.PairResult
import app.quiz.ui2.ChoiceState
import app.quiz.ui2.OptionView
import app.quiz.ui2.PairTextView
import app.ui.binding.FragmentQuizBinding
import app.ui4.AppHelpers
import kotlinx.coroutines.launch

// Callbacks of the matching question screen; kind selects which one runs.
class QuizUiHandler(private val fragment: MatchingQuestionFragment, private val kind: Int) :
    (Any?) -> Any? {
    /**
     * Dispatches on kind. 0 and 1 rebuild the left and right columns, and 2 and 3 repaint the
     * selection. 4 rebuilds the matched pairs and 5 shows a match result. 6 and 7 handle right and
     * left taps, and any other kind plays audio.
     */
    override fun invoke(input: Any?): Any? {
        when (kind) {
            0 -> {
                val left = input as List<MatchOption>?
                val binding = fragment.binding as FragmentQuizBinding
                // Clearing first stops a re-emitted list from stacking onto the views already
                // shown.
                binding.layoutLeft.removeAllViews()
                // A null list throws here, and an empty list leaves the column empty.
                left!!.forEach { option ->
                    val view = OptionView(fragment.requireContext())
                    // Left options send taps to kind 7 and speaker taps to the audio branch.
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
                // Runs after the rebuild, so the button sees the new column.
                fragment.updateCheckButton()
                return Unit
            }
            1 -> {
                val right = input as List<MatchOption>?
                val binding = fragment.binding as FragmentQuizBinding
                binding.layoutRight.removeAllViews()
                right!!.forEach { option ->
                    val view = OptionView(fragment.requireContext())
                    // Right options send taps to kind 6 and have no speaker callback.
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
            2 -> {
                val selectedLeft = input as Int?
                if (fragment.isReady) return Unit
                val binding = fragment.binding as FragmentQuizBinding
                binding.layoutLeft.children.forEach { child ->
                    if (child is OptionView) {
                        // Options are matched by id, and a null selection sets every option to
                        // UNSELECTED.
                        child.state = if (selectedLeft?.let { it == child.data.id } == true) {
                            ChoiceState.SELECTED
                        } else {
                            ChoiceState.UNSELECTED
                        }
                    }
                }
                return Unit
            }
            3 -> {
                val selectedRight = input as Int?
                if (fragment.isReady) return Unit
                val binding = fragment.binding as FragmentQuizBinding
                binding.layoutRight.children.forEach { child ->
                    if (child is OptionView) {
                        child.state = if (selectedRight?.let { it == child.data.id } == true) {
                            ChoiceState.SELECTED
                        } else {
                            ChoiceState.UNSELECTED
                        }
                    }
                }
                return Unit
            }
            4 -> {
                val pairs = input as List<MatchedPair>?
                val binding = fragment.binding as FragmentQuizBinding
                binding.layoutMatched.removeAllViews()
                pairs!!.forEach { pair ->
                    val view = PairTextView(fragment.requireContext())
                    view.bind(pair, fragment.lessonViewModel.settingDisplay.value)
                    binding.layoutMatched.addView(view)
                }
                fragment.updateCheckButton()
                return Unit
            }
            5 -> {
                val result = input as PairResult?
                if (result == null) return Unit
                fragment.isReady = true
                val binding = fragment.binding as FragmentQuizBinding
                // Either lookup may find no view, and the null-safe calls below then skip that
                // side.
                val leftView = binding.layoutLeft.children
                    .filterIsInstance<OptionView>()
                    .firstOrNull { view -> view.data.id == result.leftId }
                val rightView = binding.layoutRight.children
                    .filterIsInstance<OptionView>()
                    .firstOrNull { view -> view.data.id == result.rightId }
                if (result.isCorrect) {
                    leftView?.state = ChoiceState.CORRECT
                    rightView?.state = ChoiceState.CORRECT
                    // A 300 ms pause shows the correct state before onAnswer receives the result.
                    // The coroutine is cancelled if the view is destroyed.
                    fragment.viewLifecycleOwner.lifecycleScope.launch {
                        kotlinx.coroutines.delay(300)
                        fragment.onAnswer(result, true)
                    }
                } else {
                    leftView?.state = ChoiceState.INCORRECT
                    rightView?.state = ChoiceState.INCORRECT
                    leftView?.let { view -> AppHelpers.shakeView(view) }
                    rightView?.let { view -> AppHelpers.shakeView(view) }
                    // After 600 ms both views return to UNSELECTED, then onAnswer receives null
                    // and false.
                    fragment.viewLifecycleOwner.lifecycleScope.launch {
                        kotlinx.coroutines.delay(600)
                        leftView?.state = ChoiceState.UNSELECTED
                        rightView?.state = ChoiceState.UNSELECTED
                        fragment.onAnswer(null, false)
                    }
                }
                return Unit
            }
            6 -> {
                // The cast is non-null, so this callback must be given an Int id.
                val rightId = input as Int
                val state = fragment.viewModel
                val matched = state.pairs.value.orEmpty().any { pair -> pair.rightId == rightId }
                // An option already in a pair ignores taps.
                if (matched) {
                    return Unit
                }
                val currentRight = state.selectedRight.value
                // Tapping the selected option again deselects it; otherwise the selection moves to
                // this id.
                state.selectedRight.value = if (currentRight == rightId) null else rightId
                // Called after the selection changes, so checkMatch sees the new value.
                state.checkMatch()
                return Unit
            }
            7 -> {
                val leftId = input as Int
                val state = fragment.viewModel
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
                // Kind 8 and any unlisted kind land here, and the input must be a String URL.
                val url = input as String
                fragment.questionListener?.playAudio(url, 1.0f)
                return Unit
            }
        }
    }
}
