/*
 * Immutable value holding two error counts, with equals and hashCode both built from the two
 * counts, so equal counts compare and hash equal.
 */
package app.pronunciation2;

public final class PronunciationSummary {
    public final int remainingSoundErrors;
    public final int pitchErrors;

    public PronunciationSummary(int remainingSoundErrors, int pitchErrors) {
        this.remainingSoundErrors = remainingSoundErrors;
        this.pitchErrors = pitchErrors;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        // Any object that is not a PronunciationSummary, null included, is unequal.
        if (!(other instanceof PronunciationSummary)) return false;
        PronunciationSummary summary = (PronunciationSummary) other;
        if (remainingSoundErrors != summary.remainingSoundErrors) return false;
        return pitchErrors == summary.pitchErrors;
    }

    @Override
    public final int hashCode() {
        // The hash is 31 times the first count plus the second; for example, counts 2 and 3 give
        // 2*31+3 = 65.
        int result = Integer.hashCode(remainingSoundErrors);
        result = result * 31;
        result = result + Integer.hashCode(pitchErrors);
        return result;
    }

    @Override
    public final String toString() {
        return ("PlatinumPronLockSummary(remainingSoundErrors=" + remainingSoundErrors + ", pitchErrors=" + pitchErrors + ")");
    }
}
