/*
 * Popup UI state in which only cards varies. closeVisible is fixed to false, and laterVisible and
 * ctaEnabled to true, so equality compares cards alone.
 */
package app.platinum;

import app.dispatch.HashUtils;

import java.util.List;

public final class QuasaLiaAfterUi {
    public final List cards;

    public QuasaLiaAfterUi(List cards) {
        this.cards = cards;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof QuasaLiaAfterUi)) {
            return false;
        }
        QuasaLiaAfterUi that = (QuasaLiaAfterUi) other;
        return this.cards.equals(that.cards);
    }

    @Override
    public final int hashCode() {
        // The hash starts from cards' hash times 31, then mixes in false, true and true, the same
        // three flags toString prints as literals.
        return (HashUtils.combineBoolean(HashUtils.combineBoolean(this.cards.hashCode() * 31, 31, false), 31, true))
                + Boolean.hashCode(true);
    }

    @Override
    public final String toString() {
        return HashUtils.formatToString("QuasaLiaAfterUi(cards=", ", closeVisible=false, laterVisible=true, ctaEnabled=true)", this.cards);
    }
}
