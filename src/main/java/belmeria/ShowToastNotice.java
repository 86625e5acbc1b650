package belmeria;

import localization.ResourceText;

/**
 * Collection action asking for a toast with the given ResourceText. equals, hashCode and toString
 * all delegate to the text, so equal texts mean equal actions.
 */
public final class ShowToastNotice implements CollectionAction {
    public final ResourceText text;

    public ShowToastNotice(ResourceText resourceText) {
        this.text = resourceText;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ShowToastNotice) {
            return this.text.equals(((ShowToastNotice) obj).text);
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
