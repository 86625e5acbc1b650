/*
 * Flashcard event marking the start of a flip from one side to another; equality needs both sides
 * to match by reference.
 */
package flashcard;

public final class FlipStart extends FlashcardEvent {
    public final CardSide from;
    public final CardSide to;

    public FlipStart(CardSide from, CardSide to) {
        this.from = from;
        this.to = to;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FlipStart)) {
            return false;
        }
        FlipStart flipStart = (FlipStart) obj;
        return this.from == flipStart.from && this.to == flipStart.to;
    }

    public int hashCode() {
        // The hash is from's hash times 31 plus to's hash, so swapping the sides generally changes
        // it, in line with equals.
        return this.to.hashCode() + (this.from.hashCode() * 31);
    }

    public String toString() {
        return "Start(from=" + this.from + ", to=" + this.to + ")";
    }
}
