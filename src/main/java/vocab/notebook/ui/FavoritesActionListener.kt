/*
 * Routes favorites-screen actions and the sort-picker result to the fragment's view model.
 * execute() switches on the action code fixed at construction: go back, open the sort picker with
 * the current sort, start an activation session, or reload favorites. onFragmentResult reads the
 * chosen sort, saves it to saved state and preferences, logs it, swaps it into state, then
 * reloads.
 */
package vocab.notebook.ui

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import app.callbacks3.ActionCallback
import localization.ModePickerArg
import syrevel.VocabLookup as FavoriteSort
import syrevel.SessionType
import syrevel.SourceType
import belmeria.OpenModePicker
import belmeria.OpenSort
import belmeria.ReloadFavorites
import belmeria.LoadState2 as ScreenType
import belmeria.BelmeRiaFavoriteUiState

class FavoritesActionListener(
    private val fragment: BelmeRiaFavoritesFragment,
    private val action: Int
) : ActionCallback, FragmentResultListener {
    /**
     * Codes 0 to 3 each map to one action; any other code calls load(false, null).
     */
    override fun execute() {
        when (action) {
            0 -> fragment.activity?.onBackPressedDispatcher?.onBackPressed()
            1 -> {
                val vm = fragment.viewModel
                vm.emitEvent(OpenSort(vm.state.value.sort))
            }
            2 -> {
                val vm = fragment.viewModel
                val s = vm.state.value
                // Starting is only allowed when the state is not from cache and the screen shows
                // content; otherwise the click does nothing.
                if (!s.isFromCache && s.screen == ScreenType.CONTENT) {
                    vm.analytics.trackEvent("vnb_favorites_start_click", mapOf(Pair("count", s.total)))
                    vm.emitEvent(
                        OpenModePicker(
                            ModePickerArg(
                                sessionType = SessionType.ACTIVATION,
                                sourceType = SourceType.FAVORITE
                            )
                        )
                    )
                }
            }
            3 -> {
                val vm = fragment.viewModel
                vm.emitEvent(ReloadFavorites)
            }
            else -> fragment.viewModel.load(false, null)
        }
    }

    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        // A missing or unknown sort name returns early with no change.
        val sort = FavoriteSort.findTypeByName(bundle.getString("result_vocab_notebook_favorite_sort")) ?: return
        val vm = fragment.viewModel
        val key = sort.key
        val state = vm.state
        // Picking the sort that is already active skips saving, analytics and reload.
        if (sort != state.value.sort) {
            vm.savedStateHandle["vocab_notebook_favorites_sort"] = key
            vm.favoritesRepository.repository.modePreferences.preferences.putValue(key, "vocab_notebook_favorite_sort")
            vm.analytics.trackEvent("vnb_favorites_sort_change", mapOf(Pair("sort", key)))
            var current: BelmeRiaFavoriteUiState
            var updated: BelmeRiaFavoriteUiState
            // retry until the new sort is applied atomically
            do {
                // Each pass rereads the state, so concurrent changes to other fields are kept and
                // only sort is replaced.
                current = state.value
                updated = current.copy(sort = sort)
            } while (!state.compareAndSet(current, updated))
            // load is called after the loop, so the state already carries the new sort.
            vm.load(false, null)
        }
    }
}
