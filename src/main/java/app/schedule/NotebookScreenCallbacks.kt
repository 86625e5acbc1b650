package app.schedule

import android.view.View
import countdown.CountdownFragment
import kotlinx.coroutines.flow.update
import routes.CollectionRoute
import screen.CollectionsFragment
import screen.ListeningFragment
import screen.PracticeSetupFragment
import screen.SpeakingFragment
import screen.StoreLoadingFragment
import screen.TopicsFragment
import screen.WordsFragment
import sheet.AddFormSheet
import sheet.AddStoreSheet
import timer.Countdown
import viewmodel.CardClick
import viewmodel.LoadStatus
import viewmodel.NavigateTo
import viewmodel.StoreStatus
import adapter.TopicHeaderItem
import adapter.WordHeaderItem

/**
 * Moved from [ActionDispatcher] (app.schedule) kinds 2, 4, 5 and 10-16: the countdown, add-form, add-store, words, collections, topics, practice-setup, speaking, listening and store-loading screens' callbacks; nothing in the tree creates them (creators pass
 * kinds 17, 20, 26, 28 and 29). An earlier round had dropped them; the lines stand as they stood in the first commit,
 * with the fields they read as constructor parameters.
 */
class NotebookScreenCallbacks(@JvmField val target: Any?, @JvmField val kind: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        // kind must match the runtime type of target and arg in each branch; any other pairing
        // throws ClassCastException at the first cast.
        when (kind) {
            2 -> {
                val fragment = target as CountdownFragment
                // A null countdown, or a binding that is already gone, throws NullPointerException
                // here.
                val countdown = (arg as Countdown?)!!
                fragment.binding!!.daysButton.setText(CountdownFragment.formatUnit(countdown.days))
                fragment.binding!!.hoursButton.setText(CountdownFragment.formatUnit(countdown.hours))
                fragment.binding!!.minutesButton.setText(CountdownFragment.formatUnit(countdown.minutes))
                fragment.binding!!.secondsButton.setText(CountdownFragment.formatUnit(countdown.seconds))
                return Unit
            }
            4 -> {
                val sheet = target as AddFormSheet
                val id = arg as String
                val viewModel = sheet.viewModel
                val uiState = viewModel.uiState
                // Tapping the selected form again clears the selection.
                val selected = if (uiState.value.selectedFormId != id) id else null
                // On deselect the logged value is null.
                viewModel.tracker.log("vocab_notebook_add_form_selected", selected)
                uiState.update { it.copy(selectedFormId = selected) }
                return Unit
            }
            5 -> {
                val sheet = target as AddStoreSheet
                val id = arg as String
                val viewModel = sheet.viewModel
                val state = viewModel.uiState.value
                // An id that matches no store is ignored.
                val store = state.stores.firstOrNull { it.id == id }
                if (store != null) {
                    when (state.statusOf(store)) {
                        StoreStatus.AVAILABLE -> viewModel.selectStore(id)
                        StoreStatus.SELECTED -> viewModel.selectStore(null)
                        // Taps on added or disabled stores do nothing.
                        StoreStatus.ADDED, StoreStatus.DISABLED -> Unit
                    }
                }
                return Unit
            }
            10 -> {
                val fragment = target as WordsFragment
                val position = arg as Int
                val adapter = fragment.adapter
                // True only for an in-range position holding a WordHeaderItem; a null adapter or
                // an out-of-range position gives false.
                return !(adapter == null || position < 0 || position >= adapter.itemCount ||
                    adapter.getItem(position) !is WordHeaderItem)
            }
            11 -> {
                val fragment = target as CollectionsFragment
                val click = arg as CardClick
                val viewModel = fragment.viewModel
                val id = click.id
                val collection = viewModel.collections.firstOrNull { it.id == id }
                if (collection != null) {
                    viewModel.navigation.post(NavigateTo(CollectionRoute(collection.id, collection.name, null)))
                }
                return Unit
            }
            12 -> {
                val fragment = target as TopicsFragment
                val position = arg as Int
                val adapter = fragment.adapter
                // Same rule as the words list, but for TopicHeaderItem.
                return !(adapter == null || position < 0 || position >= adapter.itemCount ||
                    adapter.getItem(position) !is TopicHeaderItem)
            }
            13 -> {
                val fragment = target as PracticeSetupFragment
                val submitting = arg as Boolean
                // The flag is stored even without a binding, so later state updates can use it.
                fragment.isSubmitting = submitting
                val binding = fragment.binding
                if (binding != null) {
                    val startButton = binding.footer.startButton
                    // Start is enabled only when not submitting, content has loaded, and a source
                    // is selected.
                    val enabled = !submitting && fragment.viewModel.uiState.flow.value.let {
                        it.loadStatus == LoadStatus.CONTENT && it.selectedSource != null
                    }
                    startButton.isEnabled = enabled
                }
                return Unit
            }
            14 -> {
                val fragment = target as SpeakingFragment
                val count = arg as Int
                return fragment.counterFormatter.format(count)
            }
            15 -> {
                val fragment = target as ListeningFragment
                val count = arg as Int
                return fragment.counterFormatter.format(count)
            }
            16 -> {
                val fragment = target as StoreLoadingFragment
                val loading = arg as Boolean
                // GONE rather than INVISIBLE, so the bar frees its space when hidden.
                fragment.binding?.progressBar?.visibility = if (loading) View.VISIBLE else View.GONE
                return Unit
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
