/*
 * Immutable record of one lesson's achievement figures and display settings, built in a single
 * constructor call. Equality, hashing and text form all walk the fourteen fields in declaration
 * order, so a field added to the constructor must also be added to equals, hashCode and toString
 * to keep equal snapshots hashing alike.
 */
package app.model2;

public final class LessonAchievementSnapshot {
    public final int maxCorrectStreak;
    public final int maxWrongStreak;
    public final int wordsWritten;
    /**
     * The only non-integral field; equality and hashing treat it through Float.compare and
     * Float.hashCode rather than plain ==.
     */
    public final float minutesSpent;
    public final int correctCount;
    public final int expToday;
    public final boolean isPremium;
    public final boolean isLargestFontSize;
    public final boolean isSmallestFontSize;
    public final boolean isVoiceMan;
    /**
     * Kept as an int, unlike the boolean flags around it; the constructor receives it through the
     * parameter named show.
     */
    public final int showScript;
    public final boolean isDarkMode;
    public final boolean isSoundOff;
    public final boolean isFinishLessonWithin30Min;

    /**
     * Arguments follow field declaration order one to one, with show landing in showScript;
     * nothing is range-checked, so negative counts or a NaN minutesSpent are stored as given.
     */
    public LessonAchievementSnapshot(int maxCorrectStreak, int maxWrongStreak, int wordsWritten, float minutesSpent, int correctCount, int expToday, boolean isPremium, boolean isLargestFontSize, boolean isSmallestFontSize, boolean isVoiceMan, int show, boolean isDarkMode, boolean isSoundOff, boolean isFinishLessonWithin30Min) {
        this.maxCorrectStreak = maxCorrectStreak;
        this.maxWrongStreak = maxWrongStreak;
        this.wordsWritten = wordsWritten;
        this.minutesSpent = minutesSpent;
        this.correctCount = correctCount;
        this.expToday = expToday;
        this.isPremium = isPremium;
        this.isLargestFontSize = isLargestFontSize;
        this.isSmallestFontSize = isSmallestFontSize;
        this.isVoiceMan = isVoiceMan;
        this.showScript = show;
        this.isDarkMode = isDarkMode;
        this.isSoundOff = isSoundOff;
        this.isFinishLessonWithin30Min = isFinishLessonWithin30Min;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LessonAchievementSnapshot)) {
            return false;
        }
        LessonAchievementSnapshot other = (LessonAchievementSnapshot)o;
        // Checks run in declaration order and stop at the first mismatch; the order does not
        // change the result, only how early unequal snapshots return.
        if (this.maxCorrectStreak != other.maxCorrectStreak) {
            return false;
        }
        if (this.maxWrongStreak != other.maxWrongStreak) {
            return false;
        }
        if (this.wordsWritten != other.wordsWritten) {
            return false;
        }
        // Float.compare instead of != so that two NaN values count as equal and 0.0f differs from
        // -0.0f, which matches Float.hashCode below and keeps equal snapshots on equal hashes.
        if (Float.compare(this.minutesSpent, other.minutesSpent) != 0) {
            return false;
        }
        if (this.correctCount != other.correctCount) {
            return false;
        }
        if (this.expToday != other.expToday) {
            return false;
        }
        if (this.isPremium != other.isPremium) {
            return false;
        }
        if (this.isLargestFontSize != other.isLargestFontSize) {
            return false;
        }
        if (this.isSmallestFontSize != other.isSmallestFontSize) {
            return false;
        }
        if (this.isVoiceMan != other.isVoiceMan) {
            return false;
        }
        if (this.showScript != other.showScript) {
            return false;
        }
        if (this.isDarkMode != other.isDarkMode) {
            return false;
        }
        if (this.isSoundOff != other.isSoundOff) {
            return false;
        }
        return this.isFinishLessonWithin30Min == other.isFinishLessonWithin30Min;
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier chain: each step multiplies the running value by 31 and adds the
        // next field's hash. Integer.hashCode is the value itself and Boolean.hashCode is 1231 or
        // 1237; with maxCorrectStreak 2 and maxWrongStreak 0 the value after the second step is
        // 2*31 + 0 = 62. Overflow simply wraps around.
        int n2 = Integer.hashCode(this.maxCorrectStreak);
        n2 = n2 * 31 + Integer.hashCode(this.maxWrongStreak);
        n2 = n2 * 31 + Integer.hashCode(this.wordsWritten);
        n2 = n2 * 31 + Float.hashCode(this.minutesSpent);
        n2 = n2 * 31 + Integer.hashCode(this.correctCount);
        n2 = n2 * 31 + Integer.hashCode(this.expToday);
        n2 = n2 * 31 + Boolean.hashCode(this.isPremium);
        n2 = n2 * 31 + Boolean.hashCode(this.isLargestFontSize);
        n2 = n2 * 31 + Boolean.hashCode(this.isSmallestFontSize);
        n2 = n2 * 31 + Boolean.hashCode(this.isVoiceMan);
        n2 = n2 * 31 + Integer.hashCode(this.showScript);
        n2 = n2 * 31 + Boolean.hashCode(this.isDarkMode);
        n2 = n2 * 31 + Boolean.hashCode(this.isSoundOff);
        return n2 * 31 + Boolean.hashCode(this.isFinishLessonWithin30Min);
    }

    @Override
    public final String toString() {
        // Prints every field as name=value in declaration order inside
        // LessonAchievementSnapshot(...), the float through StringBuilder.append(float).
        StringBuilder stringBuilder = new StringBuilder("LessonAchievementSnapshot(maxCorrectStreak=");
        stringBuilder.append(this.maxCorrectStreak);
        stringBuilder.append(", maxWrongStreak=");
        stringBuilder.append(this.maxWrongStreak);
        stringBuilder.append(", wordsWritten=");
        stringBuilder.append(this.wordsWritten);
        stringBuilder.append(", minutesSpent=");
        stringBuilder.append(this.minutesSpent);
        stringBuilder.append(", correctCount=");
        stringBuilder.append(this.correctCount);
        stringBuilder.append(", expToday=");
        stringBuilder.append(this.expToday);
        stringBuilder.append(", isPremium=");
        stringBuilder.append(this.isPremium);
        stringBuilder.append(", isLargestFontSize=");
        stringBuilder.append(this.isLargestFontSize);
        stringBuilder.append(", isSmallestFontSize=");
        stringBuilder.append(this.isSmallestFontSize);
        stringBuilder.append(", isVoiceMan=");
        stringBuilder.append(this.isVoiceMan);
        stringBuilder.append(", showScript=");
        stringBuilder.append(this.showScript);
        stringBuilder.append(", isDarkMode=");
        stringBuilder.append(this.isDarkMode);
        stringBuilder.append(", isSoundOff=");
        stringBuilder.append(this.isSoundOff);
        stringBuilder.append(", isFinishLessonWithin30Min=");
        stringBuilder.append(this.isFinishLessonWithin30Min);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
