/*
 * Drives a matching exercise's screen from one function object whose callbackType picks the job.
 * Types 0, 1 and 4 rebuild the left options, the right options and the matched-pair list from
 * emitted lists, then refresh the check button. Types 2 and 3 highlight the selected left or right
 * id, and type 5 marks a checked pair correct or incorrect and launches follow-up work. Types 7
 * and 6 toggle the view model's selected left or right id and call checkPair, and any other type
 * plays an audio URL. Type 5 sets fragment.answerChecked, after which types 2 and 3 stop changing
 * highlights.
 */
package app.quiz.ui

import alphabet.lesson.MatchOption
import alphabet.lesson.MatchedPair
import alphabet.lesson.PairResult
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import app.coroutine2.SuspendTask
import app.logout.AnswerFeedbackAction
import app.option.OptionState
import app.option.OptionView
import app.ui4.AppHelpers
import kotlinx.coroutines.launch

/** Observer and option callback of a [BaseMatchingFragment]; [callbackType] selects the action. */
class OptionCallback(val fragment: BaseMatchingFragment, val callbackType: Int) : (Any?) -> Unit {
    /**
     * p1 is cast per type, so the payload must match callbackType. Types 0 and 1 take a
     * List<MatchOption>, 2 and 3 an Int?, 4 a List<MatchedPair>, 5 a PairResult?, 6 and 7 a
     * non-null Int, and the rest a String.
     */
    override fun invoke(p1: Any?) {
        when (callbackType) {
            0 -> {
                val options = p1 as List<MatchOption>
                fragment.binding.run {
                    // Clearing first makes each emission a full replacement, so repeated emissions
                    // don't stack duplicate rows; an empty list leaves the column empty.
                    options1.removeAllViews()
                    // Each left row gets type 7 as its selection callback and type 8, which falls
                    // to the audio branch, as its second callback.
                    options.forEachIndexed { index, option ->
                        val optionView = fragment.createOptionView(
                            option,
                            index,
                            OptionCallback(fragment, 7),
                            OptionCallback(fragment, 8)
                        ).apply {
                            layoutParams =
                                LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT
                                )
                        }
                        options1.addView(optionView)
                    }
                }
                fragment.updateCheckButtonState()
            }

            1 -> {
                val options = p1 as List<MatchOption>
                fragment.binding.run {
                    options2.removeAllViews()
                    options.forEach { option ->
                        val optionView = OptionView(fragment.requireContext()).apply {
                            // Right rows are bound here rather than through the subclass's
                            // createOptionView. They get the fragment's getQuestionCount() value,
                            // false, type 6 as the tap callback and no second callback.
                            bind(
                                option,
                                fragment.getQuestionCount(),
                                false,
                                OptionCallback(fragment, 6),
                                null
                            )
                            layoutParams =
                                LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT
                                )
                        }
                        options2.addView(optionView)
                    }
                }
                fragment.updateCheckButtonState()
            }

            2 -> {
                // A null id is passed on as is. Once answerChecked is true, updateOptionStates is
                // not called, so the states set by type 5 are not overwritten.
                val leftId = p1 as Int?
                if (!fragment.answerChecked) {
                    BaseMatchingFragment.updateOptionStates(fragment.binding.options1, leftId)
                }
            }

            3 -> {
                val rightId = p1 as Int?
                if (!fragment.answerChecked) {
                    BaseMatchingFragment.updateOptionStates(fragment.binding.options2, rightId)
                }
            }

            4 -> {
                val results = p1 as List<MatchedPair>
                fragment.binding.run {
                    // The lambda parameter results shadows the binding's results container, so the
                    // view is reached only through this.
                    this.results.removeAllViews()
                    results.forEach { pair ->
                        this.results.addView(fragment.createMatchView(pair))
                    }
                }
                fragment.updateCheckButtonState()
            }

            5 -> {
                // A null result changes nothing. Otherwise answerChecked is set before any view
                // state changes, which freezes the highlights handled by types 2 and 3.
                val result = p1 as PairResult?
                result?.let {
                    fragment.answerChecked = true
                    fragment.binding.run {
                        // Either id may have no matching view in its column, and each update below
                        // is then skipped for that side.
                        val leftView = BaseMatchingFragment.findOptionView(options1, it.leftId)
                        val rightView = BaseMatchingFragment.findOptionView(options2, it.rightId)
                        if (it.isCorrect) {
                            leftView?.let { it1 ->
                                BaseMatchingFragment.setOptionState(
                                    it1,
                                    OptionState.CORRECT
                                )
                            }
                            rightView?.let { it1 ->
                                BaseMatchingFragment.setOptionState(
                                    it1,
                                    OptionState.CORRECT
                                )
                            }
                            // A correct pair launches AnswerFeedbackAction in the view lifecycle
                            // scope, so the coroutine is cancelled along with the view.
                            fragment.viewLifecycleOwner.lifecycleScope.launch(
                                block = AnswerFeedbackAction(fragment, it, null, 27)
                            )
                        } else {
                            leftView?.let { it1 ->
                                BaseMatchingFragment.setOptionState(
                                    it1,
                                    OptionState.INCORRECT
                                )
                            }
                            rightView?.let { it1 ->
                                BaseMatchingFragment.setOptionState(
                                    it1,
                                    OptionState.INCORRECT
                                )
                            }
                            leftView?.let { it1 -> AppHelpers.shakeView(it1) }
                            rightView?.let { it1 -> AppHelpers.shakeView(it1) }
                            // A wrong pair is marked and shaken first, then SuspendTask runs in
                            // the same view-scoped coroutine with both views, even if one is null.
                            fragment.viewLifecycleOwner.lifecycleScope.launch(
                                block = SuspendTask(fragment, leftView, rightView, null, 14)
                            )
                        }
                    }
                }
            }

            6 -> {
                val rightId = p1 as Int
                val viewModel = fragment.viewModel
                // mutableSelectionB's value is read as the list of pairs already made, and a null
                // value counts as no pairs.
                val pairs = (viewModel.mutableSelectionB.value as List<MatchedPair>?) ?: emptyList()
                // Options that are already paired can't be selected again.
                if (pairs.any { it.rightId == rightId }) return
                val selectedRightId = viewModel.mutableRightId
                // Tapping the selected id again clears it: with 4 selected, tapping 4 sets null
                // and tapping 9 sets 9. checkPair runs after either change.
                selectedRightId.value = if (selectedRightId.value == rightId) null else rightId
                viewModel.checkPair()
            }

            7 -> {
                val leftId = p1 as Int
                val viewModel = fragment.viewModel
                val pairs = (viewModel.mutableSelectionB.value as List<MatchedPair>?) ?: emptyList()
                // Options that are already paired can't be selected again.
                if (pairs.any { it.leftId == leftId }) return
                val selectedLeftId = viewModel.mutableLeftId
                // Same toggle for the left side, so checkPair always sees the current left and
                // right ids.
                selectedLeftId.value = if (selectedLeftId.value == leftId) null else leftId
                viewModel.checkPair()
            }

            else -> {
                // Reached by type 8 and by any unlisted type; the URL goes to playAudio with null
                // as its second argument.
                val audioUrl = p1 as String
                fragment.playAudio(audioUrl, null)
            }
        }
    }
}
