/*
 * Immutable pair of ints, compared on both seq and seconds, with its hash and string built from
 * the same two fields.
 */
package belmeria;


public final class GamePenaltyUi {
    public final int seconds;
    public final int seq;

    /**
     * The first argument becomes seq and the second becomes seconds, which is the reverse of the
     * order the fields are declared in.
     */
    public GamePenaltyUi(int i, int i2) {
        this.seq = i;
        this.seconds = i2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GamePenaltyUi)) {
            return false;
        }
        GamePenaltyUi gamePenaltyUi = (GamePenaltyUi) obj;
        return this.seq == gamePenaltyUi.seq && this.seconds == gamePenaltyUi.seconds;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the value itself, so the hash is 31 * seq + seconds; for
        // example, seq 2 and seconds 5 give 67.
        return Integer.hashCode(this.seconds) + (Integer.hashCode(this.seq) * 31);
    }

    @Override
    public final String toString() {
        return "BelmeRiaGamePenaltyUi(seq=" + this.seq + ", seconds=" + this.seconds + ")";
    }
}
