/*
 * Immutable GameFlashReading action made of an integer id and an argument list, equal when both
 * match.
 */
package vocab.notebook;

import java.util.List;

public final class PlainAction implements GameFlashReading {
    public final int id;
    public final List args;

    public PlainAction(int id, List args) {
        this.id = id;
        this.args = args;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof PlainAction) {
                PlainAction plainAction = (PlainAction) obj;
                // args.equals compares list contents, so args must be non-null; it is also
                // dereferenced in hashCode.
                if (this.id == plainAction.id && this.args.equals(plainAction.args)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return this.args.hashCode() + (Integer.hashCode(this.id) * 31);
    }

    public final String toString() {
        // Prints as Plain, not the class name.
        return "Plain(id=" + this.id + ", args=" + this.args + ")";
    }
}
