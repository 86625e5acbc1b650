/*
 * Pairs an integer score with a list of PlatinumSpeechChar entries as a value object. The list
 * passed in is stored directly, so later changes to it alter what equals, hashCode and toString
 * report.
 */
package app.command;

import java.util.ArrayList;

public final class PlatinumSpeechScore {
    public final int score;
    public final ArrayList<PlatinumSpeechChar> chars;

    public PlatinumSpeechScore(int n, ArrayList<PlatinumSpeechChar> arrayList) {
        this.score = n;
        this.chars = arrayList;
    }

    public final boolean equals(Object object) {
        if (this != object) {
            boolean bl = object instanceof PlatinumSpeechScore;
            // bl2 stays false and serves as the default answer; bl turns true only when the scores
            // match and the lists are equal element by element in the same order.
            boolean bl2 = false;
            if (!bl) {
                return false;
            }
            PlatinumSpeechScore other = (PlatinumSpeechScore)object;
            bl = bl2;
            if (this.score == other.score) {
                bl = bl2;
                if (this.chars.equals(other.chars)) {
                    bl = true;
                }
            }
            return bl;
        }
        return true;
    }

    public final int hashCode() {
        // Example: score 2 with an empty list gives 1 + 2*31 = 63, since an empty ArrayList hashes
        // to 1.
        return this.chars.hashCode() + Integer.hashCode(this.score) * 31;
    }

    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("PlatinumSpeechScore(score=");
        stringBuilder.append(this.score);
        stringBuilder.append(", chars=");
        stringBuilder.append(this.chars);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
