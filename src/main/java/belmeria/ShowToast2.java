/*
 * UiEvent carrying one ResourceText. Equality and hash delegate to text, so two toasts with equal
 * texts are equal. equals returns true for the same instance before touching text, and otherwise
 * both equals and hashCode need a non-null text.
 */
package belmeria;

import localization.ResourceText;

public final class ShowToast2 implements UiEvent {
    public final ResourceText text;

    public ShowToast2(ResourceText text) {
        this.text = text;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ShowToast2) {
                ShowToast2 showToast = (ShowToast2) other;
                if (this.text.equals(showToast.text)) {
                    return true;
                }
            }
            return false;
        }
        return true;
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
