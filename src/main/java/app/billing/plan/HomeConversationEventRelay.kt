package app.billing.plan

import app.callbacks3.ConversationListener
import app.home.event.ListUpdate
import app.home.event.LoadingState
import app.home.event.MessageInfo
import app.home.event.TagSelection
import com.belmevex.heyjapan.fragment.home.HomeFragment
import com.belmevex.heyjapan.model.Event
import com.belmevex.heyjapan.model.LessonSummary

/**
 * The ConversationListener role (onMessageSaved, onLoadingChanged, onTagSelected,
 * onProfileUpdated, onListUpdated) of the R8-merged CallbackBridge, moved here because nothing in
 * the tree creates a CallbackBridge on a HomeFragment (its creators pass an AccountFragment,
 * display metrics or a continuation), and the tree's HomeFragment has no progressViewModel. The
 * lines are as they stood there.
 */
class HomeConversationEventRelay(
    @JvmField var target: Any?
) : ConversationListener {

    override fun onMessageSaved(
        id: Int,
        name: String,
        title: String,
        description: String,
        kind: Int,
        flag: Boolean,
        image: String,
        current: Int,
        total: Int,
        extra: String,
        tag: String
    ) {
        val viewModel = (target as HomeFragment).progressViewModel
        val message = MessageInfo(id, name, title, description, kind, flag, image, current, total, extra, tag)
        viewModel.actionBus.k(Event(message))
    }

    override fun onLoadingChanged(position: Int, loading: Boolean) {
        val viewModel = (target as HomeFragment).progressViewModel
        val state = LoadingState()
        state.loading = loading
        state.position = position
        viewModel.resultBus.k(Event(state))
    }

    override fun onTagSelected(id: Int, tag: String, selected: Boolean) {
        (target as HomeFragment).progressViewModel.postAction(TagSelection(id, selected))
    }

    override fun onProfileUpdated(
        id: Int,
        name: String,
        title: String,
        description: String,
        kind: Int,
        image: String,
        current: Int,
        total: Int,
        extra: String,
        tag: String
    ) {
        (target as HomeFragment).progressViewModel.postDetail(
            LessonSummary(id, name, title, description, kind, image, current, total, extra, tag)
        )
    }

    override fun onListUpdated(id: Int, flag: Boolean, items: List<*>, title: String, count: Int) {
        val viewModel = (target as HomeFragment).progressViewModel
        val update = ListUpdate(id, flag, items, title, count)
        viewModel.closeBus.k(Event(update))
    }
}
