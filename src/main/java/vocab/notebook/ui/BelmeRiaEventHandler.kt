/*
 * Single function object whose behaviour is fixed by the index given at construction: 0 shows or
 * hides the loading view, 1 opens a collection by id, 2 logs and raises the pick-existing-source
 * event, 3 dispatches a word update, and any other index opens a word. Each branch casts the
 * argument to the type it expects, so a mismatched argument throws ClassCastException.
 */
package vocab.notebook.ui

import android.view.View
import app.dispatch.HashUtils
import app.fetch.CollectionDestination
import belmeria.PickExistingSourceEvent
import belmeria.WordPair
import syrevel.NotebookWord
import syrevel.OpenWordAction
import syrevel.UpdateWordAction
import localization.AddSourceKind

class BelmeRiaEventHandler(val fragment: BelmeRiaFragment8, val index: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val fragment = this.fragment
        when (index) {
            0 -> {
                val visible = p1 as Boolean
                val binding = fragment.binding
                // The binding is null while the fragment has no view, so a signal arriving then is
                // dropped.
                if (binding != null) {
                    binding.loadingView.visibility = if (!visible) View.GONE else View.VISIBLE
                }
            }
            1 -> {
                val id = p1 as String
                fragment.navigate(CollectionDestination(id, false))
            }
            2 -> {
                val hubViewModel = fragment.viewModel
                val sourceKind = AddSourceKind.PICK_EXISTING
                HashUtils.logWithParam(
                    hubViewModel.analytics,
                    "<this>",
                    "source",
                    "pick_existing",
                    "vnb_hub_add_source_click"
                )
                hubViewModel.onEvent(PickExistingSourceEvent)
            }
            3 -> {
                val change = p1 as WordPair
                fragment.viewModel.dispatch(UpdateWordAction(change.key, change.value))
            }
            else -> {
                val word = p1 as NotebookWord
                fragment.viewModel.dispatch(OpenWordAction(word))
            }
        }
    }
}
