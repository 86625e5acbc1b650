/*
 * Immutable bundle of ten tuning values, four int counts and six long durations, compared and
 * hashed over every field. The constructor copies each argument without checking ranges or
 * ordering, so any validation has to happen before one is built. Its toString starts with Whack
 * rather than the class name.
 */
package syrevel;

public final class WhackConfig {
  public final int timerSec;
  public final int penaltySec;
  public final int hintQuota;
  public final int maxRounds;
  public final long cardUpMs;
  public final long riseStaggerMs;
  public final long waveGapMs;
  public final long toastMs;
  public final long speakerLitMs;
  public final long feedbackTimeoutMs;

  /**
   * Argument order matches field order exactly; because neighbouring parameters share a type,
   * swapping two longs or two ints compiles silently and yields a different configuration.
   */
  public WhackConfig(int timerSec, int penaltySec, int hintQuota, int maxRounds, long cardUpMs,
                     long riseStaggerMs, long waveGapMs, long toastMs, long speakerLitMs, long feedbackTimeoutMs) {
    this.timerSec = timerSec;
    this.penaltySec = penaltySec;
    this.hintQuota = hintQuota;
    this.maxRounds = maxRounds;
    this.cardUpMs = cardUpMs;
    this.riseStaggerMs = riseStaggerMs;
    this.waveGapMs = waveGapMs;
    this.toastMs = toastMs;
    this.speakerLitMs = speakerLitMs;
    this.feedbackTimeoutMs = feedbackTimeoutMs;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof WhackConfig)) return false;
    WhackConfig o = (WhackConfig) other;
    // All ten fields must match, and equals, hashCode and toString must be changed together
    // whenever a field is added or removed.
    if (this.timerSec != o.timerSec) return false;
    if (this.penaltySec != o.penaltySec) return false;
    if (this.hintQuota != o.hintQuota) return false;
    if (this.maxRounds != o.maxRounds) return false;
    if (this.cardUpMs != o.cardUpMs) return false;
    if (this.riseStaggerMs != o.riseStaggerMs) return false;
    if (this.waveGapMs != o.waveGapMs) return false;
    if (this.toastMs != o.toastMs) return false;
    if (this.speakerLitMs != o.speakerLitMs) return false;
    if (this.feedbackTimeoutMs != o.feedbackTimeoutMs) return false;
    return true;
  }

  @Override
  public final int hashCode() {
    // Ints enter the hash directly, while each long goes through Long.hashCode, which XORs its
    // high and low 32-bit halves, so a duration of 1000 contributes 1000 but one of 4294967296
    // contributes 1.
    int result = Integer.hashCode(this.timerSec);
    result = 31 * result + this.penaltySec;
    result = 31 * result + this.hintQuota;
    result = 31 * result + this.maxRounds;
    result = 31 * result + Long.hashCode(this.cardUpMs);
    result = 31 * result + Long.hashCode(this.riseStaggerMs);
    result = 31 * result + Long.hashCode(this.waveGapMs);
    result = 31 * result + Long.hashCode(this.toastMs);
    result = 31 * result + Long.hashCode(this.speakerLitMs);
    result = 31 * result + Long.hashCode(this.feedbackTimeoutMs);
    return result;
  }

  @Override
  public final String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("Whack(timerSec=").append(timerSec).append(", penaltySec=").append(penaltySec).append(", hintQuota=").append(hintQuota).append(", maxRounds=").append(maxRounds).append(", cardUpMs=").append(cardUpMs).append(", riseStaggerMs=").append(riseStaggerMs).append(", waveGapMs=").append(waveGapMs).append(", toastMs=").append(toastMs).append(", speakerLitMs=").append(speakerLitMs).append(", feedbackTimeoutMs=").append(feedbackTimeoutMs).append(")");
    return sb.toString();
  }
}
