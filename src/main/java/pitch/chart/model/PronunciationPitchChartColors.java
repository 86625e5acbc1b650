/*
 * Value type for the pitch chart's default colours, with a shared instance in INSTANCE.
 */
package pitch.chart.model;

import app.dispatch.HashUtils;

// Fixed default palette; every value is a constant, so all instances are equal.
public final class PronunciationPitchChartColors {
    public static final PronunciationPitchChartColors INSTANCE = new PronunciationPitchChartColors();

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PronunciationPitchChartColors)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Built from the same constants that toString reports, so every instance hashes alike,
        // which matches equals.
        int h = HashUtils.hashIntCombine(-1, HashUtils.hashIntCombine(-1315600, HashUtils.hashIntCombine(-13149030, Integer.hashCode(-3881263) * 31, 31), 31), 31);
        return Boolean.hashCode(false) + h;
    }

    @Override
    public final String toString() {
        return "PronunciationPitchChartColors(sample=-3881263, user=-13149030, grid=-1315600, dotBorder=-1, sampleDashed=false)";
    }
}
