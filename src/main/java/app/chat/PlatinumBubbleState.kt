/*
 * Pairs a message id with the card UI shown as a bubble anchored to that message; ActiveState
 * keeps one of these or null, and two bubbles are equal only when both the id and the UI are
 * equal.
 */
package app.chat

import app.card.PlatinumTouchpointAiCardUi

public class PlatinumBubbleState(
    public val anchorMessageId: String,
    public val ui: PlatinumTouchpointAiCardUi
) {
    public override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is PlatinumBubbleState) {
            return false
        }
        if (this.anchorMessageId != other.anchorMessageId) {
            return false
        }
        return this.ui == other.ui
    }
    public override fun hashCode(): Int {
        val result = this.anchorMessageId.hashCode()
        return result * 31 +
                this.ui.hashCode()
    }
    
    public override fun toString(): String {
        return "PlatinumBubbleState(anchorMessageId=" + this.anchorMessageId + ", ui=" + this.ui + ")"
    }
}
