package belmeria;

import localization.ResourceText;

/**
 * Toast request carrying a ResourceText, typed as a BelmeRiaSlashDialogConfig. Equality, hash and
 * string follow the text alone, so a null text makes equals and hashCode throw.
 */
public final class ShowToastAction implements BelmeRiaSlashDialogConfig {
    public final ResourceText text;

    public ShowToastAction(ResourceText resourceText) {
        this.text = resourceText;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ShowToastAction) {
            return this.text.equals(((ShowToastAction) obj).text);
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
