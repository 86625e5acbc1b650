/*
 * Drives a pair-matching exercise: loadQuestion copies the left and right options and the correct
 * pairs into the fragment-scoped PairMatchViewModel, and six LiveData observers react to its
 * changes. updateCheckButtonState compares the matched-pair list with the number of correct pairs;
 * the first time they are equal, it shows the completion layout, submits the answer once and shows
 * the check button through submitJob. onSubmitResult either rebuilds the finished pair list and
 * empties both columns (correct) or re-evaluates the button (otherwise). submitted and submitJob
 * are the state shared by these paths, and onDestroyView cancels the job before the views are
 * cleared.
 */
package app.quiz.ui

import app.coroutine4.ActionLambda
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.base.BaseBindingFragment
import com.bumptech.glide.BindingHelpers
import com.belmevex.heyjapan.R
import databinding.AlphabetQuizLayoutBinding
import app.alphabet.lesson.ExerciseType
import app.alphabet.lesson.MatchPairsPageContent
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import alphabet.lesson.MatchOption
import alphabet.lesson.MatchedPair
import alphabet.lesson.PairMatchViewModel
import app.option.OptionItem
import app.option.OptionState
import alphabet.lesson.viewmodel.AlphabetLessonMatchOptionUiModel
import alphabet.lesson.viewmodel.AlphabetLessonMatchPairsUiModel
import kotlin.random.Random

/**
 * Shared base for the alphabet matching exercises: two option columns, the list of
 * matched pairs and a check button that appears once every pair is matched.
 */
abstract class BaseMatchingFragment : BaseBindingFragment<AlphabetQuizLayoutBinding>() {

    /**
     * Scoped to this fragment, so the options, the shuffled order and the matched pairs outlive a
     * recreated view while the fragment stays.
     */
    val viewModel: PairMatchViewModel by viewModels()

    var answerChecked = false

    /** True once the full set of pairs has been submitted. */
    var submitted = false

    /**
     * Coroutine that shows the check button after the first full match; it is cancelled whenever
     * the match becomes incomplete, loading starts, a correct result arrives or the view is
     * destroyed.
     */
    var submitJob: Job? = null

    final override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): AlphabetQuizLayoutBinding = AlphabetQuizLayoutBinding.inflate(inflater, container, false)

    final override fun setupCheckButton() {
        // The button starts hidden; only updateCheckButtonState makes it visible again.
        binding.btnCheck.resetState()
        binding.btnCheck.isVisible = false
        binding.btnCheck.normalStyle = { ActionLambda(this, 20).invoke() }
    }

    abstract fun getQuestionCount(): Int

    abstract fun createOptionView(
        option: MatchOption,
        pairCount: Int,
        cbLeft: OptionCallback,
        cbRight: OptionCallback
    ): View

    abstract fun createMatchView(pair: MatchedPair): View

    final override fun observeViewModel() {
        // Each LiveData gets its own OptionCallback, told apart by the index 0 to 5; observing
        // with viewLifecycleOwner stops delivery when the view is destroyed.
        viewModel.state.observe(viewLifecycleOwner, OptionCallback(this, 0))
        viewModel.selectionA.observe(viewLifecycleOwner, OptionCallback(this, 1))
        viewModel.leftId.observe(viewLifecycleOwner, OptionCallback(this, 2))
        viewModel.rightId.observe(viewLifecycleOwner, OptionCallback(this, 3))
        viewModel.selectionB.observe(viewLifecycleOwner, OptionCallback(this, 4))
        viewModel.result.observe(viewLifecycleOwner, OptionCallback(this, 5))
    }

    companion object {
        /** Marks the option whose id equals [selectedId] as selected and every other one as unselected. */
        fun updateOptionStates(layout: LinearLayout, selectedId: Int?) {
            for (child in layout.children) {
                // Children that are not OptionItem are skipped and keep their current state.
                val item = child as? OptionItem
                if (item != null) {
                    item.setOptionState(if (item.optionId == selectedId) OptionState.SELECTED else OptionState.UNSELECTED)
                }
            }
        }

        fun setOptionState(view: View?, state: OptionState) {
            val item = view as? OptionItem
            if (item != null) {
                item.setOptionState(state)
            }
        }

        /**
         * Returns the first OptionItem child with that id, or null when no child matches.
         */
        fun findOptionView(layout: LinearLayout, optionId: Int): View? {
            for (child in layout.children) {
                if (child is OptionItem && child.optionId == optionId) {
                    return child
                }
            }
            return null
        }
    }

    final override fun onSubmitResult(correct: Boolean) {
        // A correct result ends the exercise: submitted is set so a later full match does not
        // submit again.
        if (correct) {
            submitted = true
            submitJob?.cancel()
            hideResultView()
            val matchViewModel = viewModel
            // Rebuild the full list of correct pairs from the stored options.
            val matched = matchViewModel.pairs.mapNotNull { pair ->
                val leftId = pair.first
                val rightId = pair.second
                // Left text and audio come from items and right text from answers; a pair whose id
                // is found in neither list is dropped by mapNotNull rather than failing.
                val left = matchViewModel.items.firstOrNull { it.id == leftId }
                val right = matchViewModel.answers.firstOrNull { it.id == rightId }
                if (left != null && right != null) {
                    MatchedPair(leftId = leftId, rightId = rightId, leftText = left.text, rightText = right.text, leftAudioUrl = left.audioUrl)
                } else {
                    null
                }
            }
            matchViewModel.mutableSelectionB.value = matched
            // Emptying both option columns and both selected ids leaves only the finished pair
            // list on screen.
            matchViewModel.mutableState.value = emptyList<MatchOption>()
            matchViewModel.mutableSelectionA.value = emptyList<MatchOption>()
            matchViewModel.mutableLeftId.value = null
            matchViewModel.mutableRightId.value = null
            binding.btnCheck.isVisible = false
            return
        }
        // An incorrect result re-runs the same visibility rules as any other change.
        updateCheckButtonState()
    }

    final override fun onDestroyView() {
        submitJob?.cancel()
        submitJob = null
        // All three containers are cleared before super.onDestroyView(), while binding is still
        // read here.
        binding.options1.removeAllViews()
        binding.results.removeAllViews()
        binding.options2.removeAllViews()
        super.onDestroyView()
    }

    /** Called by the activity when navigating to a new question. */
    final override fun loadQuestion() {
        val exercise = lessonViewModel().getPathItem(position())
        var model: AlphabetLessonMatchPairsUiModel? = null
        val content: MatchPairsPageContent? = if (exercise != null) {
            val type = exercise.kind
            // Only these two exercise types with MatchPairsPageContent produce a model; for any
            // other position the method does nothing.
            if (type == ExerciseType.MATCH_KANA_TO_ROMAJI || type == ExerciseType.MATCH_AUDIO_TO_KANA) {
                exercise.content as? MatchPairsPageContent
            } else {
                null
            }
        } else {
            null
        }
        if (content != null) {
            model = AlphabetLessonMatchPairsUiModel(
                ArrayList(content.leftItems.map { AlphabetLessonMatchOptionUiModel(it.id, it.text, it.audioUrl) }),
                ArrayList(content.rightItems.map { AlphabetLessonMatchOptionUiModel(it.id, it.text, "") }),
                content.correctPairs
            )
        }
        if (model != null) {
            val matchViewModel = viewModel
            val left = model.leftOptions
            val right = model.rightOptions
            val pairs = model.correctPairs
            // The options are set up only once per view model.
            if (!matchViewModel.initialized) {
                matchViewModel.initialized = true
                matchViewModel.items = left.map { MatchOption(it.id, it.text, it.audioUrl) }
                matchViewModel.answers = right.map { MatchOption(it.id, it.text, "") }
                matchViewModel.pairs = pairs
                // One generator seeded with System.nanoTime shuffles both columns, so the left
                // items in mutableState and the right answers in mutableSelectionA each get their
                // own order.
                val random = Random(System.nanoTime())
                matchViewModel.mutableState.value = matchViewModel.items.shuffled(random)
                matchViewModel.mutableSelectionA.value = matchViewModel.answers.shuffled(random)
            }
        }
    }

    fun updateCheckButtonState() {
        // While the lesson is loading, the button and completion layout are hidden and any pending
        // submitJob is cancelled.
        if (lessonViewModel().loadingLive.value == true) {
            submitJob?.cancel()
            hideResultView()
            binding.btnCheck.isVisible = false
            return
        }
        val matchViewModel = viewModel
        val pairCount = matchViewModel.pairs.size
        // Zero correct pairs never counts as complete. With 4 pairs, 3 matched leaves the button
        // hidden and the 4th match enters this branch.
        if (pairCount > 0 && ((matchViewModel.mutableSelectionB.value as List<*>?) ?: emptyList<MatchedPair>()).size == pairCount) {
            val active = submitJob
            // A running job will show the button itself, so it stays hidden here to avoid showing
            // it twice.
            if (active != null && active.isActive) {
                binding.btnCheck.isVisible = false
                return
            }
            // First time every pair is matched: show the result tile and record the answer.
            if (!submitted) {
                submitted = true
                binding.btnCheck.isVisible = false
                binding.completionLayout.isVisible = true
                // submitAnswer(true) runs only on this first full match, guarded by submitted.
                lessonViewModel().submitAnswer(true)
                submitJob?.cancel()
                submitJob = viewLifecycleOwner.lifecycleScope.launch {
                    showCheckButton()
                }
                return
            }
            // After the first submission, a full match shows the button directly, without a job.
            showCheckButton()
            return
        }
        // An incomplete match hides both the completion layout and the button.
        submitJob?.cancel()
        hideResultView()
        binding.btnCheck.isVisible = false
    }

    fun hideResultView() {
        binding.completionLayout.isVisible = false
    }

    fun showCheckButton() {
        binding.btnCheck.isVisible = true
        binding.btnCheck.applyDefaultStyle()
        binding.btnCheck.setButtonText(getString(R.string.check_button))
    }
}
