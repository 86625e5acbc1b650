/*
 * Immutable header list item carrying a text resource id and a remaining count; equals, hashCode
 * and toString all use both fields.
 */
package onboarding;

public final class HeaderItem extends ListItem {
    public final int remainingCount;
    public final int textResId;

    public HeaderItem(int textResId, int remainingCount) {
        this.textResId = textResId;
        this.remainingCount = remainingCount;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof HeaderItem) {
                HeaderItem headerItem = (HeaderItem) obj;
                if (this.textResId == headerItem.textResId && this.remainingCount == headerItem.remainingCount) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Integer.hashCode returns the value itself, so e.g. textResId 2 and remainingCount 3 hash
        // to 2*31+3 = 65.
        return Integer.hashCode(this.remainingCount) + (Integer.hashCode(this.textResId) * 31);
    }

    public final String toString() {
        return "HeaderItem(textResId=" + this.textResId + ", remainingCount=" + this.remainingCount + ")";
    }
}
