/*
 * Popup UI state built from a title and a price box, with closeVisible fixed to true and
 * laterVisible to false. equals compares title and priceBox, and hashCode folds the two constants
 * into their combined hash.
 */
package app.platinum;

import app.coroutine6.PriceBox;
import app.dispatch.HashUtils;

public final class QuasaLiaBeforeUi {
    public final AvailableProducts title;
    public final PriceBox priceBox;

    public QuasaLiaBeforeUi(AvailableProducts title, PriceBox priceBox) {
        this.title = title;
        this.priceBox = priceBox;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof QuasaLiaBeforeUi)) {
            return false;
        }
        QuasaLiaBeforeUi that = (QuasaLiaBeforeUi) other;
        // Both fields are dereferenced here, so a null title or priceBox throws
        // NullPointerException.
        return this.title.equals(that.title) && this.priceBox.equals(that.priceBox);
    }

    @Override
    public final int hashCode() {
        return (HashUtils.hashBooleanCombine((this.priceBox.hashCode() + (this.title.hashCode() * 31)) * 31, 31, true))
                + Boolean.hashCode(false);
    }

    @Override
    public final String toString() {
        return "QuasaLiaBeforeUi(title=" + this.title + ", priceBox=" + this.priceBox + ", closeVisible=true, laterVisible=false)";
    }
}
