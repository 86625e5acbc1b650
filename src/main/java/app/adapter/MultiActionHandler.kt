package app.adapter

import app.callbacks3.ActionCallback
import vocab.notebook.ui.BelmeRiaFavoritesFragment
import vocab.notebook.ui.BelmeRiaFragment6

/**
 * Button actions; kind is the R8 role number its creators pass with the owner:
 * 2 - ContentAdapter's collection-detail footer retry (shown after a load-more error): loads the
 *     next page again;
 * 4 - ContentAdapter's favorites footer retry: syncs the favorites list again;
 * 5 - WordListAdapter's footer retry: loads the next page of the word list again.
 * (21 PronunciationViewBinder and 22 BelmeRiaAddWordFormBottomSheet are created too; their
 * behaviour is not shown by the creators. 24/25 stood for the notebook session's microphone dialog of another
 * version; SessionStateCollector opens the built one.)
 */
class MultiActionHandler(
    val owner: Any?,
    val kind: Int,
) : ActionCallback {

    override fun execute() {
        when (kind) {
            2 -> ((owner as ContentAdapter).host as BelmeRiaFragment6).viewModel.loadNextPage()
            4 -> ((owner as ContentAdapter).host as BelmeRiaFavoritesFragment).viewModel.syncFavorites()
            5 -> (owner as WordListAdapter).listener.vm.loadMore()
        }
    }
}
