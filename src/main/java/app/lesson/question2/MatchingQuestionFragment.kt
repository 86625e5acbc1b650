/*
 * Runs one matching question: it builds a left column of question items and a right column of
 * romaji items from the current question, shuffles both and pushes them into MatchViewModel. The
 * fragment then redraws from the view model's live data, marking the selected option in each
 * column and feeding the pair list and match result to the pair views. Each change to the pair
 * list re-runs updateCheckButton, which shows the check button only once every expected pair has
 * been made. prepareQuestions fills leftSource, rightSource and pairSource, which
 * onUserVisibleChanged and updateCheckButton later read.
 */
package app.lesson.question2


import app.util6.AppTextViewUtils
import util.AppUtils.animateTextScale
import extensions.setVisibleOrGone
import extensions.gone
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import com.belmevex.heyjapan.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.random.Random
import app.auth.listeners.ActionSupplier
import app.lesson.MatchOption
import app.lesson.MatchViewModel
import app.lesson.MatchedPair
import app.model2.SettingDisplay
import app.quiz.ui2.ChoiceState
import app.quiz.ui2.OptionView
import app.quiz.ui2.PairTextView
import app.ui.binding.FragmentQuizBinding

@AndroidEntryPoint(BaseBindingFragment2::class)
class MatchingQuestionFragment : Hilt_MatchingQuestionFragment<FragmentQuizBinding>() {

    /**
     * Set on the first complete answer outside review mode; nothing here resets it, so later
     * complete answers show the check button directly.
     */
    var hasShownCheck = false
    /**
     * Job started by updateCheckButton; while it is active the check button stays hidden.
     */
    var checkJob: Job? = null

    val viewModel: MatchViewModel by viewModels()

    override fun observeViewModel() {
        viewModel.apply {
            leftItems.observe(viewLifecycleOwner) { QuizUiHandler(this@MatchingQuestionFragment, 0).invoke(it) }
            rightItems.observe(viewLifecycleOwner) { QuizUiHandler(this@MatchingQuestionFragment, 1).invoke(it) }
            // Exactly the option whose id equals the selection is marked SELECTED; a null
            // selection leaves every option UNSELECTED.
            selectedLeft.observe(viewLifecycleOwner) { v ->
                binding.layoutLeft.children.filterIsInstance<OptionView>()
                    .forEach { it.state = if (it.data.id == v) ChoiceState.SELECTED else ChoiceState.UNSELECTED }
            }
            selectedRight.observe(viewLifecycleOwner) { v ->
                binding.layoutRight.children.filterIsInstance<OptionView>()
                    .forEach { it.state = if (it.data.id == v) ChoiceState.SELECTED else ChoiceState.UNSELECTED }
            }
            // Every pair-list change re-checks completeness, so adding or removing a pair toggles
            // the check button.
            pairs.observe(viewLifecycleOwner) { v -> QuizUiHandler(this@MatchingQuestionFragment, 4).invoke(v); updateCheckButton() }
            matchResult.observe(viewLifecycleOwner) { v ->
                binding.layoutMatched.children.filterIsInstance<PairTextView>()
                    .forEach { it.setResult(v) }
            }
        }
    }

    override fun prepareQuestions() {
        val q = question ?: return
        viewModel.apply {
            val style = lessonViewModel.isAlphabetUnitGroup
            val right = rightItems
            val left = leftItems

            // matchingBusy is set at the end of both paths below, so a later call does not rebuild
            // or reshuffle the columns, even after an empty question.
            if (matchingBusy) return
            // Takes the first source that still has items after trimming and dropping blanks:
            // textQuestionList, then textQuestion split on newlines, then kanaQuestionList, then
            // kanaQuestion. For example, a textQuestionList of only blank strings becomes empty,
            // takeIf turns it into null and textQuestion is tried.
            var leftItems = q.textQuestionList?.map { it.trim() }?.filter { it.isNotEmpty() }
                ?.takeIf { it.isNotEmpty() }
                ?: q.textQuestion?.split("\n")?.map { it.trim() }?.filter {
                    it.isNotEmpty()
                }?.takeIf { it.isNotEmpty() }
                ?: q.kanaQuestionList?.map { it.trim() }?.filter { it.isNotEmpty() }
                    ?.takeIf { it.isNotEmpty() }
                ?: q.kanaQuestion?.split("\n")?.map { it.trim() }?.filter { it.isNotEmpty() }
                ?: emptyList()

// Chuyển đổi romaji list
            val romajiItems =
                q.romajiQuestionList?.map { it.trim() }?.filter { it.isNotEmpty() }
                    ?.takeIf { it.isNotEmpty() }
                    ?: q.romajiQuestion?.split("\n")?.map { it.trim() }?.filter { it.isNotEmpty() }
                    ?: emptyList()
            val answerStyle = repository.getScriptMode(style)
            // Both columns are needed; if either is empty the columns are cleared and no sources
            // or pairs are built.
            if (leftItems.isEmpty() || romajiItems.isEmpty()) {
                left.value = emptyList()
                right.value = emptyList()
                matchingBusy = true
                return
            }
            // Ids are 1-based positions in the unshuffled list, which is the numbering
            // correctAnswer uses. The shown text is converted with the script mode, while
            // audioText keeps the raw item.
            leftSource = leftItems.mapIndexed { i, item ->
                MatchOption(
                    id = i + 1,
                    text = AppTextViewUtils.convertKana(
                        item, answerStyle
                    ),
                    audioText = item
                )
            }
            rightSource = romajiItems.mapIndexed { i, item ->
                MatchOption(
                    id = i + 1,
                    text = item,
                    audioText = item
                )
            }
            // Falls back to matching items by position when no valid answer pairs are given
            pairSource = (q.correctAnswer ?: emptyList()).mapNotNull {
                // An entry such as "2-3" gives the pair (2, 3). "a-3" is dropped, and so is "5-1"
                // when there are only four left items. If every entry is dropped, three left and
                // four right items give (1,1), (2,2), (3,3).
                val split = it.split("-")
                val first = split.getOrNull(0)?.toIntOrNull()
                val second = split.getOrNull(1)?.toIntOrNull()

                if (first != null && second != null &&
                    first in 1..leftSource.size && second in 1..rightSource.size
                ) {
                    Pair(first, second)
                } else null
            }.ifEmpty { (1..minOf(leftSource.size, rightSource.size)).map { it to it } }

            // Each column gets its own nanoTime-seeded Random, so the two orders are shuffled
            // independently.
            left.value = leftSource.shuffled(Random(System.nanoTime()))
            right.value = rightSource.shuffled(Random(System.nanoTime()))
            matchingBusy = true
        }
    }

    override fun onUserVisibleChanged(visible: Boolean) {
        if (visible) {
            // Show the correct pairs and clear both option columns
            viewModel.apply {
                // Builds the answer pairs by id lookup, showing the converted left text beside the
                // right text; a pair whose id is missing from either source is skipped.
                val matched = pairSource.mapNotNull { (leftId, rightId) ->
                    val leftOption = leftSource.firstOrNull { it.id == leftId }
                    val rightOption = rightSource.firstOrNull { it.id == rightId }
                    if (leftOption != null && rightOption != null) {
                        MatchedPair(leftId, rightId, leftOption.text, rightOption.text)
                    } else null
                }
                pairs.value = matched
                leftItems.value = emptyList()
                rightItems.value = emptyList()
                selectedLeft.value = null
                selectedRight.value = null
            }
            with(binding.checkButton) {
                gone()
            }
        } else {
            updateCheckButton()
        }
    }

    fun updateCheckButton() {
        // Complete only when the expected pair count is nonzero and exactly that many pairs exist.
        // With four expected pairs and three made, both controls stay hidden.
        val isComplete = viewModel.pairSource.let {
            it.size > 0 && viewModel.pairs.value.orEmpty().size == it.size
        }
        val isResult = lessonViewModel.isReviewMode.value == true

        binding.apply {
            if (!isComplete) {
                checkJob?.cancel()
                checkAnswer.visibility = View.GONE
                checkButton.visibility = View.GONE
                return
            }
            // In review mode the check button appears at once, without the checkAnswer step.
            if (isResult) {
                checkJob?.cancel()
                checkAnswer.visibility = View.GONE
                showCheckButton()
                return
            }

            if (checkJob?.isActive == true) {
                checkButton.visibility = View.GONE
                return
            }

            // The first complete answer shows checkAnswer and starts checkJob in the view's
            // lifecycle scope, which then shows the check button.
            if (!hasShownCheck) {
                hasShownCheck = true
                checkButton.visibility = View.GONE
                checkAnswer.visibility = View.VISIBLE

                checkJob?.cancel()

                checkJob = viewLifecycleOwner.lifecycleScope.launch {
                    showCheckButton()
                }
            } else {
                showCheckButton()
            }
        }
    }

    fun showCheckButton() {
        with(binding.checkButton) {
            visibility = View.VISIBLE
            applyDefaultStyle()
            setButtonText(getString(R.string.check_test))
        }
    }

    // ========================= UI Setup =========================
    override fun setupView() = with(binding.checkButton) {
        resetState()
        gone()
        onCheckClick = {
            showCheckButton()
        }
    }

    /**
     * Applies only to option and pair views already in the three layouts; views added later are
     * not updated here.
     */
    override fun renderDisplayState(displayState: SettingDisplay) {
        binding.textTitle.setVisibleOrGone(displayState.titleQuestion)
        binding.textTitle.animateTextScale(displayState.textSizeSpace)
        binding.layoutLeft.children.filterIsInstance<OptionView>().forEach {
            it.setDisplayState(displayState)
        }
        binding.layoutRight.children.filterIsInstance<OptionView>().forEach {
            it.setDisplayState(displayState)
        }
        binding.layoutMatched.children.filterIsInstance<PairTextView>().forEach {
            it.setDisplayState(displayState)
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): FragmentQuizBinding =
        FragmentQuizBinding.inflate(inflater, container, false)

    /**
     * Cancels the job and drops its reference before the view and binding are released, so no job
     * carries over to a new view.
     */
    override fun onDestroyView() {
        checkJob?.cancel()
        checkJob = null
        super.onDestroyView()
    }
}
