/*
 * Immutable tally of speaking outcomes: wrong answers, unclear answers and the current unclear
 * streak. EMPTY is the all-zero starting value, and copy builds updated versions.
 */
package syrevel;

public final class SpeakingAttempts {

    public static final SpeakingAttempts EMPTY = new SpeakingAttempts(0, 0, 0);
    public final int unclearCount;
    public final int unclearStreak;
    public final int wrongCount;

    public SpeakingAttempts(int wrongCount, int unclearCount, int unclearStreak) {
        this.wrongCount = wrongCount;
        this.unclearCount = unclearCount;
        this.unclearStreak = unclearStreak;
    }

    /**
     * Bit 1 of mask keeps the receiver's wrongCount and bit 2 keeps its unclearCount, overriding
     * the passed values. unclearStreak has no bit and always comes from the argument. For example,
     * from (2, 1, 1) with arguments (0, 5, 0) and mask 1, the result is (2, 5, 0).
     */
    public static SpeakingAttempts copy(SpeakingAttempts speakingAttempts, int wrongCount, int unclearCount, int unclearStreak, int mask) {
        if ((mask & 1) != 0) {
            wrongCount = speakingAttempts.wrongCount;
        }
        if ((mask & 2) != 0) {
            unclearCount = speakingAttempts.unclearCount;
        }
        // Throws NullPointerException for a null source even when mask has neither bit set and no
        // field was read.
        speakingAttempts.getClass();
        return new SpeakingAttempts(wrongCount, unclearCount, unclearStreak);
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SpeakingAttempts)) {
            return false;
        }
        SpeakingAttempts speakingAttempts = (SpeakingAttempts) other;
        if (this.wrongCount != speakingAttempts.wrongCount) {
            return false;
        }
        if (this.unclearCount != speakingAttempts.unclearCount) {
            return false;
        }
        return this.unclearStreak == speakingAttempts.unclearStreak;
    }

    public final int hashCode() {
        return Integer.hashCode(this.unclearStreak) + (((Integer.hashCode(this.wrongCount) * 31) + this.unclearCount) * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("BelmeRiaSpeakingAttempts(wrongCount=");
        sb.append(this.wrongCount);
        sb.append(", unclearCount=");
        sb.append(this.unclearCount);
        sb.append(", unclearStreak=");
        sb.append(this.unclearStreak);
        sb.append(")");
        return sb.toString();
    }

}
