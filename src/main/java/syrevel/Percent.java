/*
 * Pairs an integer value with a TopicTone. The constructor checks no range, so values below 0 or
 * above 100 pass through unchanged.
 */
package syrevel;

public final class Percent {

    public final TopicTone tone;
    public final int value;

    public Percent(int value, TopicTone tone) {
        this.value = value;
        this.tone = tone;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Percent)) {
            return false;
        }
        Percent percent = (Percent) other;
        if (this.value != percent.value) {
            return false;
        }
        return this.tone == percent.tone;
    }

    public final int hashCode() {
        // A value of 75 contributes 75*31 = 2325 before the tone's hash is added. A null tone
        // throws NullPointerException here.
        return this.tone.hashCode() + (Integer.hashCode(this.value) * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("BelmeRiaPercent(value=");
        sb.append(this.value);
        sb.append(", tone=");
        sb.append(this.tone);
        sb.append(")");
        return sb.toString();
    }

}
