/*
 * Holds the loaded conversation history as a HistoryUiState: the items plus flags for a further
 * page, an in-progress page load and offline mode, all compared and hashed by value.
 */
package app.chat

import chat.Conversation

public class LoadedState(
    public val items: List<Conversation>,
    public val hasNext: Boolean,
    public val isLoadingMore: Boolean,
    public val isOffline: Boolean
) : HistoryUiState() {
    public override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is LoadedState) {
            return false
        }
        if (this.items != other.items) {
            return false
        }
        if (this.hasNext != other.hasNext) {
            return false
        }
        if (this.isLoadingMore != other.isLoadingMore) {
            return false
        }
        return this.isOffline == other.isOffline
    }
    /**
     * For an empty list (hash 1) with all flags false (1237 each): 1*31+1237 = 1268, then
     * 1268*31+1237 = 40545, then 40545*31+1237 = 1258132.
     */
    public override fun hashCode(): Int {
        var result = this.items.hashCode()
        result = result * 31 + this.hasNext.hashCode()
        result = result * 31 + this.isLoadingMore.hashCode()
        return result * 31 + this.isOffline.hashCode()
    }
    
    public override fun toString(): String {
        return "Loaded(items=" + this.items + ", hasNext=" + this.hasNext + ", isLoadingMore=" + this.isLoadingMore + ", isOffline=" + this.isOffline + ")"
    }
}
