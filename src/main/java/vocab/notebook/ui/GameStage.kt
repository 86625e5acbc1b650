package vocab.notebook.ui

import app.adapter.WordItem3
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton

/**
 * The word list screen's ([BelmeRiaFragment7]) small callbacks, chosen by [kind] as its twins
 * BelmeRiaLambda (favourites) and BelmeRiaActionHandler2 (collection detail) do:
 * 0 the keyboard visibility from the root's insets listener (a shown keyboard hides the bottom bar),
 * 2 the mode picker's loading flag (the CTA is disabled while it loads),
 * 3 GroupDividerDecoration's group test (word rows are group members, headers are not),
 * any other kind the audio URLs of the rows on screen, prefetched.
 */
class GameStage(private val fragment: BelmeRiaFragment7, private val kind: Int) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                fragment.bottomBarSuppressed = p1 as Boolean
                fragment.uiState?.let { fragment.renderUiState(it) }
            }
            2 -> {
                val loading = p1 as Boolean
                val binding = fragment._binding ?: return Unit
                (binding.filterButton as TextButton).isEnabled = !loading && fragment.vm.uiState.value.isCtaEnabled
            }
            3 -> return fragment.wordAdapter?.currentList?.getOrNull(p1 as Int) is WordItem3
            else -> {
                @Suppress("UNCHECKED_CAST")
                val urls = p1 as List<String>
                fragment.sharedViewModel.value.prefetchUrls(urls, fragment.vm.uiState.value.isFromCache)
            }
        }
        return Unit
    }
}
