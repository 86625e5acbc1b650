/*
 * Flashcard event reporting that the visible side changed; equality compares the side by reference
 * and the hash is the side's own hash, so equal events hash alike.
 */
package flashcard;

public final class SideChanged extends FlashcardEvent {
    public final CardSide side;

    public SideChanged(CardSide flipSide) {
        this.side = flipSide;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof SideChanged) && this.side == ((SideChanged) obj).side;
    }

    public int hashCode() {
        return this.side.hashCode();
    }

    public String toString() {
        return "SideChanged(side=" + this.side + ")";
    }
}
