/*
 * Handles three fragment events chosen by kind. Kind 0 opens an editable word detail for a string
 * id. Kind 1 disables the close button while a request is in flight. Any other kind prefetches a
 * list of URLs, passing whether the current state came from cache.
 */
package vocab.notebook.ui

import app.fetch.WordDetail
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.BelmeRiaHostActivity

internal class BelmeRiaActionHandler2(
    private val kind: Int,
    private val fragment: BelmeRiaFragment6,
) : (Any?) -> Any {

    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                val wordId = p1 as String
                (fragment.activity as? BelmeRiaHostActivity)?.navigator?.navigateTo(
                    WordDetail(
                        vocabularyId = wordId,
                        readOnly = false
                    )
                )
            }

            1 -> {
                val inFlight = p1 as Boolean
                fragment._binding?.closeButton?.isEnabled = !inFlight
            }

            else -> {
                val urls = p1 as List<String>
                fragment.selectionViewModel.prefetchUrls(
                    urls, fragment.viewModel.stateFlow.value.isFromCache
                )
            }
        }
        // Every branch returns Unit, because the function type requires an Any result.
        return Unit
    }
}
