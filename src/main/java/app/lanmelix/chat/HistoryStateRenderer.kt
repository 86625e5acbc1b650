package app.lanmelix.chat

import com.belmevex.heyjapan.R
import android.view.View
import app.chat.HistoryUiState
import app.chat.HistoryState
import chat.Conversation
import app.chat.LoadedState
import app.jlpt.handlers.DeferredUiAction
import extensions.gone
import extensions.visible
import com.belmevex.heyjapan.clean_architecture.feature.lanmelix_ai.presentation.LanmelixAiChatActivity

/**
 * Mode 0 handles a conversation click; other modes render a HistoryUiState. The cast throws if the
 * value has another type.
 */
class HistoryStateRenderer(
    private val fragment: HistoryFragment,
    private val mode: Int
) : Function1<Any, Unit> {
    override fun invoke(value: Any) {
        when (mode) {
            0 -> openConversation(value as Conversation)
            else -> render(value as HistoryUiState)
        }
    }

    private fun openConversation(conversation: Conversation) {
        val conversationId = conversation.id
        fragment.analytics.tracker.trackEventWithParams(
            "lanmelix_history_item_click",
            mapOf("conversation_id" to conversationId)
        )
        val activity = fragment.activity as? LanmelixAiChatActivity
        if (activity != null) {
            // History is popped even when the id is blank; only the load is skipped.
            activity.supportFragmentManager.popBackStack()
            if (conversationId != null && !conversationId.isBlank()) {
                // Let the history screen close before the chat screen loads the conversation
                val supportFragmentManager = activity.supportFragmentManager
                supportFragmentManager.executePendingTransactions()
                // Looked up by container id, which finds the chat fragment only after the pop
                // above has run.
                val chatFragment = activity.supportFragmentManager.findFragmentById(R.id.chat_fragment) as? LanmelixChatFragment
                if (chatFragment != null) {
                    chatFragment.chatViewModel.selectConversation(conversationId)
                }
            }
        }
    }

    // HistoryFragment binds the type-10 ScreenBinding2: the empty-state message is textView (the
    // title text) and the view shown only with the list is bottomView (the divider).
    private fun render(state: HistoryUiState) {
        // Each state sets the visibility of the views it shows or hides, so views from an earlier
        // state stay hidden. The loaded state leaves detailView (the offline notice) as it was
        // unless offline.
        when (state) {
            is LoadedState -> {
                fragment.binding!!.run {
                    (progressView as View).gone()
                    linearRoot.gone()
                    (textView as View).gone()
                    (contentView as View).visible()
                    (bottomView as View).visible()
                }
                // The whole list is replaced and fully redrawn, with no item diffing.
                fragment.adapter?.run {
                    val newItems = state.items
                    items.clear()
                    items.addAll(newItems)
                    notifyDataSetChanged()
                }

                if (state.isOffline) {
                    // The offline notice shows only while restored is exactly false, then once per
                    // fragment; null never shows it.
                    if (fragment.refreshPending == false) {
                        fragment.refreshPending = true
                        fragment.binding!!.run {
                            (detailView as View).visible()
                        }
                        // Runs the deferred action 2000 ms after the notice appears.
                        fragment.handler.postDelayed(
                            DeferredUiAction(fragment, 29),
                            2000
                        )
                    }
                }
            }
            HistoryState.FAILED -> {
                fragment.binding!!.run {
                    (progressView as View).gone()
                    (contentView as View).gone()
                    (textView as View).gone()
                    (bottomView as View).gone()
                    (detailView as View).gone()
                    linearRoot.visible()
                }
            }
            HistoryState.LOADING -> {
                fragment.binding!!.run {
                    (progressView as View).visible()
                    (contentView as View).gone()
                    linearRoot.gone()
                    (textView as View).gone()
                    (bottomView as View).gone()
                    (detailView as View).gone()
                }
            }

            HistoryState.EMPTY -> {
                fragment.binding!!.run {
                    (progressView as View).gone()
                    (contentView as View).gone()
                    linearRoot.gone()
                    (textView as View).visible()
                    (bottomView as View).gone()
                    (detailView as View).gone()
                }
            }
        }
    }
}
