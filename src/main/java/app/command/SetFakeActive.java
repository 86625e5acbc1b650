/*
 * Command holding one boolean, active; two commands are equal exactly when the flags match, and
 * the hash and text form follow that flag.
 */
package app.command;

public final class SetFakeActive implements Command {
    public final boolean active;

    public SetFakeActive(boolean active) {
        this.active = active;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            boolean bl;
            if (!(o instanceof SetFakeActive)) {
                return false;
            }
            o = (SetFakeActive)o;
            // bl records whether the flags agree; a mismatch returns false, while a match falls
            // through to the same return true used for the same-reference case.
            if (this.active == ((SetFakeActive)o).active) {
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
        return Boolean.hashCode(this.active);
    }

    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("SetFakeActive(active=");
        stringBuilder.append(this.active);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
