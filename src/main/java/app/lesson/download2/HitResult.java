/*
 * Immutable hit outcome made of a step, a percent and four flags for first hit, tier change,
 * crack-up and vibration. Two results are equal only when all six fields match. hashCode folds the
 * same six fields in declaration order, which keeps it consistent with equals.
 */
package app.lesson.download2;

public final class HitResult implements ResultState {

    public final int step;
    public final int percent;
    public final boolean firstHit;
    public final boolean tierChanged;
    public final boolean crackUp;
    public final boolean vibrate;

    public HitResult(
            int step, int percent, boolean firstHit, boolean tierChanged, boolean crackUp, boolean vibrate) {
        this.step = step;
        this.percent = percent;
        this.firstHit = firstHit;
        this.tierChanged = tierChanged;
        this.crackUp = crackUp;
        this.vibrate = vibrate;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof HitResult)) {
            return false;
        } else {
            // Equality is limited to HitResult, so another ResultState holding the same values is
            // never equal.
            HitResult x = (HitResult) obj;
            if (step != x.step) {
                return false;
            } else if (percent != x.percent) {
                return false;
            } else if (firstHit != x.firstHit) {
                return false;
            } else if (tierChanged != x.tierChanged) {
                return false;
            } else if (crackUp != x.crackUp) {
                return false;
            } else return vibrate == x.vibrate;
        }
    }

    @Override
    public final int hashCode() {
        // Step and percent are folded first, then each flag in turn. For step 2, percent 50 and
        // all flags false (1237 each), the result goes 112, 4709, 147216, 4564933 and ends at
        // 141514160.
        int result = 31 * Integer.hashCode(step) + Integer.hashCode(percent);
        result = 31 * result + Boolean.hashCode(firstHit);
        result = 31 * result + Boolean.hashCode(tierChanged);
        result = 31 * result + Boolean.hashCode(crackUp);
        result = 31 * result + Boolean.hashCode(vibrate);
        return result;
    }

    @Override
    public final String toString() {
        return "Hit(step=" + this.step + ", percent=" + this.percent + ", firstHit=" + this.firstHit + ", tierChanged=" + this.tierChanged + ", crackUp=" + this.crackUp + ", vibrate=" + this.vibrate + ")";
    }
}
