/*
 * Describes a chat that failed to load as a ChatState: the conversation id, the ErrorType and
 * optional detail text, with value-based equality, hashing and a LoadError(...) text form.
 */
package app.chat

public class LoadErrorState(
    public val conversationId: String,
    public val errorType: ErrorType,
    public val detail: String?
) : ChatState() {
    public override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is LoadErrorState) {
            return false
        }
        if (this.conversationId != other.conversationId) {
            return false
        }
        if (this.errorType != other.errorType) {
            return false
        }
        return this.detail == other.detail
    }
    /**
     * Combines the fields as (id*31 + type)*31 + detail, where a null detail contributes 0; this
     * matches equals, so equal states hash alike.
     */
    public override fun hashCode(): Int {
        val result = this.conversationId.hashCode()
        val result2 = result * 31 +
                this.errorType.hashCode()
        val detail = this.detail
        return result2 * 31 +
                (detail?.hashCode() ?: 0)
    }
    
    public override fun toString(): String {
        return "LoadError(conversationId=" + this.conversationId + ", errorType=" + this.errorType + ", detail=" + this.detail + ")"
    }
}
