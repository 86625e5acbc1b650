/*
 * Holds one immutable snapshot of the active chat screen as a ChatState subtype: the message list,
 * thinking flags with an optional start time and duration, paging flags and an optional bubble.
 * Equality, hashing and the text form are written out by hand over all seven properties, so
 * snapshots with equal contents compare equal and hash alike.
 */
package app.chat

import chat.Message

public class ActiveState(
    public val messages: List<Message>,
    public val isThinking: Boolean,
    public val thinkingStartTime: Long?,
    public val thinkingDurationSeconds: Long?,
    public val hasNextPage: Boolean,
    public val isLoadingMore: Boolean,
    public val bubble: PlatinumBubbleState?
) : ChatState() {
    /**
     * Compares properties one at a time and stops at the first difference; nullable properties
     * compare equal when both are null.
     */
    public override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ActiveState) {
            return false
        }
        if (this.messages != other.messages) {
            return false
        }
        if (this.isThinking != other.isThinking) {
            return false
        }
        if (this.thinkingStartTime != other.thinkingStartTime) {
            return false
        }
        if (this.thinkingDurationSeconds != other.thinkingDurationSeconds) {
            return false
        }
        if (this.hasNextPage != other.hasNextPage) {
            return false
        }
        if (this.isLoadingMore != other.isLoadingMore) {
            return false
        }
        return this.bubble == other.bubble
    }
    /**
     * Folds each property into a running total as total*31 + hash, with null counting as 0; for
     * example, empty messages (list hash 1) and isThinking false (1237) give 1*31+1237 = 1268
     * before the remaining fields are folded in.
     */
    public override fun hashCode(): Int {
        var result = this.messages.hashCode()
        result = result * 31 + this.isThinking.hashCode()
        val thinkingStartTime = this.thinkingStartTime
        result = result * 31 + (thinkingStartTime?.hashCode() ?: 0)
        val thinkingDurationSeconds = this.thinkingDurationSeconds
        result = result * 31 + (thinkingDurationSeconds?.hashCode() ?: 0)
        result = result * 31 + this.hasNextPage.hashCode()
        result = result * 31 + this.isLoadingMore.hashCode()
        val bubble = this.bubble
        result = result * 31 + (bubble?.hashCode() ?: 0)
        return result
    }
    
    public override fun toString(): String {
        return "Active(messages=" + this.messages + ", isThinking=" + this.isThinking + ", thinkingStartTime=" + this.thinkingStartTime + ", thinkingDurationSeconds=" + this.thinkingDurationSeconds + ", hasNextPage=" + this.hasNextPage + ", isLoadingMore=" + this.isLoadingMore + ", bubble=" + this.bubble + ")"
    }
}
