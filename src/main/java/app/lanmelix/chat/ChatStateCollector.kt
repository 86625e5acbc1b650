/*
 * Redraws the chat list's thinking caption once a second while the chat state is active and
 * thinking, and returns as soon as it is not.
 */
package app.lanmelix.chat

import app.chat.ActiveState
import app.ui.list2.PlatinumBubbleMessage
import kotlinx.coroutines.delay

// collectStatuses and collectStatusesWhileStarted moved to app.lanmelix.chat.ChatStatusesCollect (nothing calls them).

suspend fun LanmelixChatFragment.pollThinkingState() {
    // Update "Thinking" text every second
    delay(1000)
    while (true) {
        val state = chatViewModel.chatState.value
        if (state is ActiveState && state.isThinking) {
            val start = state.thinkingStartTime
            // Elapsed whole seconds: a start 2500 ms ago gives 2. Null when there is no start
            // time.
            val captionSeconds = start?.let { ((System.currentTimeMillis() - it) / 1000).toLong() }
            chatAdapter?.submitMessages(
                messages = state.messages,
                isThinking = true,
                captionSeconds = captionSeconds,
                bubble = state.bubble?.let { PlatinumBubbleMessage(anchorMessageId = it.anchorMessageId, ui = it.ui) }
            )
            delay(1000)
        } else {
            break
        }
    }
}
