/*
 * Immutable cue pairing a time atMs with a PlaybackSound and a rate, compared by value;
 * CueTimeComparator orders cues by atMs.
 */
package app.blackfriday;

public final class BlackFridayTalkCue {
    public final long atMs;
    public final PlaybackSound sfx;
    public final float rate;

    public BlackFridayTalkCue(long j, PlaybackSound playbackSound, float f) {
        this.atMs = j;
        this.sfx = playbackSound;
        this.rate = f;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BlackFridayTalkCue)) {
            return false;
        }
        BlackFridayTalkCue blackFridayTalkCue = (BlackFridayTalkCue) other;
        // sfx is compared by reference, so equal cues must share the same PlaybackSound instance.
        if (this.atMs != blackFridayTalkCue.atMs || this.sfx != blackFridayTalkCue.sfx) {
            return false;
        }
        // Float.compare treats NaN as equal to itself and 0.0f as different from -0.0f, unlike ==.
        return Float.compare(this.rate, blackFridayTalkCue.rate) == 0;
    }

    @Override
    public final int hashCode() {
        // sfx.hashCode() is called directly, so a cue with a null sfx throws here.
        return Float.hashCode(this.rate) + ((this.sfx.hashCode() + (Long.hashCode(this.atMs) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "BlackFridayTalkCue(atMs=" + this.atMs + ", sfx=" + this.sfx + ", rate=" + this.rate + ")";
    }
}
