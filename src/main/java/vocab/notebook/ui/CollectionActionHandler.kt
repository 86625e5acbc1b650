/*
 * Routes one screen's actions and fragment results to the owner's view model, choosing the
 * behaviour by the integer kind fixed at construction. execute maps kinds 1 to 5 to reload,
 * add-words, practice or back navigation, and treats any other kind as opening the collection
 * menu. onFragmentResult checks the result bundle in a fixed order: a rename result, then a
 * rename_failed marker, then a login-required result. It stops at the first one that matches.
 */
package vocab.notebook.ui

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener as m0_2
import androidx.lifecycle.viewModelScope
import app.ai.SuspendTask
import app.callbacks3.ActionCallback
import app.events.persistence.ContentMappers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import localization.ModePickerArg
import localization.ResourceText
import belmeria.OpenCollectionMenu
import belmeria.OpenPractice
import belmeria.PracticeMode
import syrevel.SessionType
import syrevel.SourceType

/**
 * Each instance serves a single kind and can act as both an action callback and a fragment result
 * listener; both entry points read owner.viewModel at call time.
 */
class CollectionActionHandler(
    val owner: BelmeRiaFragment6,
    val kind: Int
) : m0_2, ActionCallback {
    override fun execute() {
        val fragment = owner
        when (kind) {
            1 -> fragment.viewModel.loadCollection(false, null)
            2 -> fragment.viewModel.onAddWordsClicked()
            3 -> fragment.viewModel.onAddWordsClicked()
            4 -> {
                val viewModel = fragment.viewModel
                val value = viewModel.state.value
                val name = value.name
                // A blank name becomes null, so the mode picker gets no source name instead of an
                // empty one.
                val title = if (name.isBlank()) null else name
                // Review when words are due, otherwise free practice
                val mode = if (value.dueToday > 0) PracticeMode.REVIEW_DUE else PracticeMode.PRACTICE_MORE
                // Example: dueToday 3 gives a REVIEW session, while dueToday 0 gives a PRACTICE
                // session. Only the PRACTICE path logs the total word count before building its
                // argument.
                val args = when (mode) {
                    PracticeMode.REVIEW_DUE -> ModePickerArg(
                        SessionType.REVIEW, SourceType.COLLECTION, viewModel.collectionId, sourceName = title
                    )
                    PracticeMode.PRACTICE_MORE -> {
                        val wordCount = value.total
                        viewModel.analytics.logEvent(
                            "vnb_collection_practice_click",
                            mapOf("word_count" to wordCount)
                        )
                        ModePickerArg(
                            SessionType.PRACTICE, SourceType.COLLECTION, viewModel.collectionId, sourceName = title
                        )
                    }
                }
                viewModel.sendEvent(OpenPractice(args))
            }
            // Does nothing if the fragment is detached and activity is null.
            5 -> fragment.activity?.onBackPressedDispatcher?.onBackPressed()
            else -> {
                val viewModel = fragment.viewModel
                viewModel.analytics.logEvent("vnb_collection_menu_open", mapOf("entry" to "detail_more"))
                viewModel.sendEvent(OpenCollectionMenu)
            }
        }
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        val fragment = owner
        ContentMappers.readNameResult(result)?.let { done ->
            val name = done.name
            fragment.viewModel.let { viewModel ->
                if (done.collectionId != viewModel.collectionId) return
                // The new name goes to three places: the filter copy (which stays null if there is
                // no filter), the saved state handle under the detail-name key, and the state
                // flow, which is rebuilt through buildContentState with refreshing off.
                viewModel.filter = viewModel.filter?.copy(name = name)
                viewModel.savedStateHandle["vocab_notebook_collection_detail_name"] = name
                viewModel.state.update {
                    viewModel.buildContentState(it.copy(name = name), isRefreshing = false)
                }
            }
            return
        }
        // Reached only when no rename result could be read from the bundle.
        if (result.getString("result_vocab_notebook_name_kind") == "rename_failed") {
            fragment.showMessage(ResourceText(2131955335))
            return
        }
        ContentMappers.readNameLoginRequired(result)?.let { loginRequired ->
            fragment.viewModel.let { viewModel ->
                viewModel.setPendingAction("rename:${loginRequired.entry}")
                if (!loginRequired.sessionExpired) {
                    viewModel.trackCollectionOpened()
                    return
                }
                viewModel.viewModelScope.launch { SuspendTask(viewModel, 21).invoke(this) }
            }
        }
    }
}
