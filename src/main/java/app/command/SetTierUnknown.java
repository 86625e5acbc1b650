/*
 * Command holding one boolean, unknown; equals is true for the same object or for any other
 * SetTierUnknown carrying the same flag.
 */
package app.command;

public final class SetTierUnknown implements Command {
    public final boolean unknown;

    public SetTierUnknown(boolean unknown) {
        this.unknown = unknown;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            boolean bl;
            if (!(o instanceof SetTierUnknown)) {
                return false;
            }
            o = (SetTierUnknown)o;
            // bl is true only when both flags agree; a mismatch returns false, otherwise control
            // reaches the closing return true.
            if (this.unknown == ((SetTierUnknown)o).unknown) {
                bl = true;
            } else {
                bl = false;
            }
            if (!bl) {
                return false;
            }
        }
        return true;
    }

    public final int hashCode() {
        // 1231 when unknown is true and 1237 when false, so this agrees with equals, which also
        // depends on the flag alone.
        return Boolean.hashCode(this.unknown);
    }

    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("SetTierUnknown(unknown=");
        stringBuilder.append(this.unknown);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
