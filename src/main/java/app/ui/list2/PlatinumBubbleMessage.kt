package app.ui.list2

import app.card.PlatinumTouchpointAiCardUi

/** The platinum touchpoint bubble a chat list shows under the message with [anchorMessageId]. */
data class PlatinumBubbleMessage(
    val anchorMessageId: String,
    val ui: PlatinumTouchpointAiCardUi,
)
