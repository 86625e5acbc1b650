/*
 * Command wrapping one int total; equality, hash and text form depend only on that number, which
 * the constructor stores without checks.
 */
package app.command;

public final class SetSpokenTotal
implements Command {
    public final int total;

    public SetSpokenTotal(int n) {
        this.total = n;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof SetSpokenTotal)) {
            return false;
        }
        object = (SetSpokenTotal)object;
        return this.total == ((SetSpokenTotal)object).total;
    }

    public final int hashCode() {
        // Integer.hashCode is the identity on int, so SetSpokenTotal(12) hashes to 12 and equal
        // totals always share a hash.
        return Integer.hashCode(this.total);
    }

    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("SetSpokenTotal(total=");
        stringBuilder.append(this.total);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
