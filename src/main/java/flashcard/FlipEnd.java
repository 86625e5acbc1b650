/*
 * Flashcard event marking that a flip finished on a given side; two events are equal when their
 * sides are the same reference, and the hash is the side's hash.
 */
package flashcard;

public final class FlipEnd extends FlashcardEvent {
    public final CardSide side;

    public FlipEnd(CardSide side) {
        this.side = side;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof FlipEnd) && this.side == ((FlipEnd) obj).side;
    }

    public int hashCode() {
        return this.side.hashCode();
    }

    public String toString() {
        return "End(side=" + this.side + ")";
    }
}
