/*
 * Command carrying a signed millisecond delta as a long; equality, hashing and printing depend
 * only on that delta.
 */
package app.command;

public final class ShiftClock
implements Command {
    public final long deltaMs;

    public ShiftClock(long l) {
        this.deltaMs = l;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ShiftClock)) {
            return false;
        }
        object = (ShiftClock)object;
        return this.deltaMs == ((ShiftClock)object).deltaMs;
    }

    public final int hashCode() {
        // Long.hashCode XORs the high and low 32 bits, so a delta of 1000 hashes to 1000 while -1
        // hashes to 0.
        return Long.hashCode(this.deltaMs);
    }

    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("ShiftClock(deltaMs=");
        stringBuilder.append(this.deltaMs);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
