package belmeria;

import localization.ResourceText;

/**
 * Notebook toast event wrapping a ResourceText. Value semantics rest entirely on that text, and a
 * null text makes equals and hashCode throw NullPointerException.
 */
public final class ShowToastMessage implements NotebookToastEvent {
    public final ResourceText text;

    public ShowToastMessage(ResourceText resourceText) {
        this.text = resourceText;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ShowToastMessage) {
            return this.text.equals(((ShowToastMessage) obj).text);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.text.hashCode();
    }

    @Override
    public final String toString() {
        return "ShowToast(text=" + this.text + ")";
    }
}
