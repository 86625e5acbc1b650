/*
 * Handles two callbacks for the favorites fragment, chosen by kind. Kind 0 takes a list of words
 * and prefetches them, passing the favorites state's isFromCache flag. Any other kind treats the
 * value as a loading Boolean. The action button is enabled only when loading is false and the
 * state is not from cache.
 */
package vocab.notebook.ui

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import belmeria.BelmeRiaFavoriteUiState

class BelmeRiaLambda(
    val fragment: BelmeRiaFavoritesFragment,
    val kind: Int
) : (Any?) -> Any {
    override fun invoke(value: Any?): Any {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST") val words = value as List<String>
                val fragment = this.fragment
                fragment.vocabViewModel.prefetchUrls(words, (fragment.viewModel.favoritesStore.state.value as BelmeRiaFavoriteUiState).isFromCache)
                return Unit
            }
            else -> {
                val loading = value as Boolean
                val fragment = this.fragment
                val binding = fragment.binding
                // A null binding means the fragment has no view, so the update is skipped.
                if (binding != null) {
                    (binding.actionButton as TextButton).isEnabled = !loading && !(fragment.viewModel.favoritesStore.state.value as BelmeRiaFavoriteUiState).isFromCache
                }
                return Unit
            }
        }
    }
}
