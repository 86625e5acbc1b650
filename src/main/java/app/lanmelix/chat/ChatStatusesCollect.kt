package app.lanmelix.chat

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

// Moved here from app/lanmelix/chat/ChatStateCollector.kt because nothing in the tree calls them:
// another version's pinned-status collector (LanmelixChatFragment has no viewModel.statuses and no
// updatePinnedUi; the tree's fragment observes chatViewModel's LiveData instead). The lines are as
// they stood there.

suspend fun LanmelixChatFragment.collectStatuses() {
    viewModel.statuses.collect { statuses ->
        updatePinnedUi(statuses)
        updateQuotaUi()
    }
}

/**
 * Collection stops when the view drops below STARTED and restarts on return, so the pinned UI and
 * banner are not updated while stopped.
 */
suspend fun LanmelixChatFragment.collectStatusesWhileStarted() {
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        collectStatuses()
    }
}
