/*
 * Placement value holding one mascot resource int. Equality and hash depend only on mascotRes, so
 * two Centered built from the same int are interchangeable as map or set keys.
 */
package app.lessons;

import app.dialogutils.FragmentDialogUtils;
import viewutils.StringBuilderHelper;

public final class Centered extends FragmentDialogUtils {
    public final int mascotRes;

    public Centered(int mascotRes) {
        this.mascotRes = mascotRes;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Centered)) {
            return false;
        }
        Centered centered = (Centered) other;
        if (mascotRes == centered.mascotRes) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        return Integer.hashCode(mascotRes);
    }

    public final String toString() {
        // StringBuilderHelper.wrapInt receives the value together with the "CENTERED(mascotRes="
        // prefix and the ")" suffix.
        return StringBuilderHelper.wrapInt(mascotRes, "CENTERED(mascotRes=", ")");
    }
}
