/*
 * Immutable value holding two flags, isFront and hasFlippedOnce. equals compares both, and
 * hashCode mixes the same two, so equal states always hash alike.
 */
package app.wordlist;

public final class UiState {
    public final boolean isFront;
    public final boolean hasFlippedOnce;

    public UiState(boolean isFront, boolean hasFlippedOnce) {
        this.isFront = isFront;
        this.hasFlippedOnce = hasFlippedOnce;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof UiState)) return false;
        UiState uiState = (UiState)other;
        if (this.isFront != uiState.isFront) return false;
        return this.hasFlippedOnce == uiState.hasFlippedOnce;
    }

    @Override
    public int hashCode() {
        // The order of the flags matters. (true, false) gives 1231*31 + 1237 = 39398, while
        // (false, true) gives 1237*31 + 1231 = 39578.
        return (Boolean.hashCode(this.isFront) * 31) + Boolean.hashCode(this.hasFlippedOnce);
    }

    @Override
    public String toString() {
        return "UiState(isFront=" + this.isFront + ", hasFlippedOnce=" + this.hasFlippedOnce + ")";
    }
}
