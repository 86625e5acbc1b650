package vocab.notebook.ui

import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.events.persistence.GraphHelpers
import belmeria.FavoritesContent
import belmeria.LoadingState
import com.belmevex.heyjapan.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import syrevel.CompletionStatus
import syrevel.FirstQuit
import vocab.notebook.dialog.BelmeRiaSurveyDoneSheet
import vocab.notebook.dialog.BelmeRiaSurveyQuitSheet
import vocab.notebook.viewmodel.VocabNotebookUiState
import kotlin.coroutines.Continuation

/**
 * [BelmeRiaFragment8]'s collectors, run in its view lifecycle scope. Kind 4 renders the status
 * view model's states and opens the survey sheets the survey side hands over, while the view is at
 * least STARTED. The continuation slot of the creators' form is not kept.
 */
class BelmeRiaStateCollector(
    private val fragment: BelmeRiaFragment8,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            4 -> fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { fragment.vocabViewModel.uiState.collect { render(it) } }
                launch { fragment.pickerViewModel.surveyLauncher.prompts.collect { showSurvey(it) } }
            }
        }
    }

    private fun render(state: LoadingState) {
        val binding = fragment._binding ?: return
        val loaded = state as? VocabNotebookUiState
        // Idle (before the first load, or a loud reload) shows the loading section only.
        binding.loadingSection.isVisible = loaded == null
        binding.progressLoading.isVisible = loaded == null
        fragment.uiState = loaded
        if (loaded == null) return
        binding.swipeRefresh.isRefreshing = false
        fragment.renderState(loaded)
        val content = loaded as? FavoritesContent ?: return
        // A notebook without words shows the empty state instead of the summary and the groups.
        val empty = !content.showLegend
        binding.emptySection.isVisible = empty
        binding.summarySection.isVisible = !empty
        binding.statsSection.isVisible = !empty
        if (empty) {
            fragment.showEmptyState(R.string.vocab_notebook_empty_message, false)
        }
        // Cached data and a notebook with nothing due leave the review entry off.
        binding.todayEntryCard.isEnabled = content.reviewNowEnabled
        binding.subtitleText.text = content.noDueSubtitle?.schedule?.resolve(fragment.requireContext())
        binding.captionText.text = content.learningCountText
        binding.stateList.isVisible = content.showLegend
        fragment.stateAdapter?.submitList(content.groupCounts.filter { it.weight > 0 })
        fragment.itemsAdapter?.submitList(content.groupCounts)
    }

    private fun showSurvey(prompt: CompletionStatus) {
        val manager = fragment.childFragmentManager
        val (sheet: DialogFragment, tag) = if (prompt is FirstQuit) {
            BelmeRiaSurveyQuitSheet() to "BelmeRiaSurveyQuitSheet"
        } else {
            BelmeRiaSurveyDoneSheet() to "BelmeRiaSurveyDoneSheet"
        }
        sheet.arguments = bundleOf(*GraphHelpers.parseSurveyPayload(prompt))
        // Not after the state is saved (the commit would fail), and not a second copy of a sheet
        // already shown.
        if (!manager.isStateSaved && manager.findFragmentByTag(tag) == null) {
            sheet.show(manager, tag)
        }
    }
}
