/*
 * List item holding card UI, tied to the id of its anchor message.
 */
package app.ui.list2

import app.card.PlatinumTouchpointAiCardUi

data class PlatinumBubble(
    val anchorMessageId: String,
    val ui: PlatinumTouchpointAiCardUi,
) : ListItem()
