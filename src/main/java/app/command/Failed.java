/*
 * Outcome marking a failure as permanent or not; equality, hash and printed form depend on that
 * one flag alone.
 */
package app.command;

public final class Failed
implements Outcome {
    public final boolean permanent;

    public Failed(boolean bl) {
        this.permanent = bl;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof Failed)) {
            return false;
        }
        object = (Failed)object;
        return this.permanent == ((Failed)object).permanent;
    }

    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so the only two possible values
        // always hash apart.
        return Boolean.hashCode(this.permanent);
    }

    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("Failed(permanent=");
        stringBuilder.append(this.permanent);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
