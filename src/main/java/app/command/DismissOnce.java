/*
 * Command carrying one CardType id; two commands are equal when both ids are the same reference,
 * and the hash and printed form depend only on that id.
 */
package app.command;

public final class DismissOnce
implements Command {
    public final CardType id;

    public DismissOnce(CardType cardType) {
        this.id = cardType;
    }

    public final int hashCode() {
        // Matches equals, which also looks at id alone; a null id passed to the constructor makes
        // this call throw.
        return this.id.hashCode();
    }

    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("DismissOnce(id=");
        stringBuilder.append(this.id);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof DismissOnce)) {
            return false;
        }
        object = (DismissOnce)object;
        return this.id == ((DismissOnce)object).id;
    }
}
