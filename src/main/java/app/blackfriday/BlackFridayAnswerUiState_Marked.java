/*
 * Immutable answer state with a discount and two flags, whether an event fires and whether the
 * sale is cleared, with value equality, hash and text form over all three fields.
 */
package app.blackfriday;

public final class BlackFridayAnswerUiState_Marked implements BlackFridayAnswerUiState {
    public final boolean firesEvent;
    public final int discount;
    public final boolean saleCleared;

    /**
     * Arguments arrive in the order discount, firesEvent, saleCleared, which differs from the
     * field order, so callers must not swap the two booleans.
     */
    public BlackFridayAnswerUiState_Marked(int i, boolean z, boolean z2) {
        this.firesEvent = z;
        this.discount = i;
        this.saleCleared = z2;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BlackFridayAnswerUiState_Marked)) {
            return false;
        }
        BlackFridayAnswerUiState_Marked blackFridayAnswerUiState_Marked = (BlackFridayAnswerUiState_Marked) other;
        return this.firesEvent == blackFridayAnswerUiState_Marked.firesEvent && this.discount == blackFridayAnswerUiState_Marked.discount && this.saleCleared == blackFridayAnswerUiState_Marked.saleCleared;
    }

    @Override
    public final int hashCode() {
        // Folds firesEvent, discount and saleCleared with multiplier 31; for true, 0, false it
        // gives (1231*31+0)*31+1237 = 1184228.
        return Boolean.hashCode(this.saleCleared) + ((Integer.hashCode(this.discount) + Boolean.hashCode(this.firesEvent) * 31) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Marked(firesEvent=");
        sb.append(this.firesEvent);
        sb.append(", discount=");
        sb.append(this.discount);
        sb.append(", saleCleared=");
        sb.append(this.saleCleared);
        sb.append(")");
        return sb.toString();
    }
}
