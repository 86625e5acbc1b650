/*
 * Scaled clock: advance adds real elapsed time multiplied by rate to value, leaving out any part
 * of that time before holdUntilMs.
 */
package app.blackfriday4;

import kotlin.math.MathKt;
import app.sale2.MathUtils;

public final class TimeScaledAccumulator {
  public float rate;
  public long holdUntilMs;
  public long lastTimeMs;
  public double value;

  /** Advances the scaled clock to nowMs; elapsed time before holdUntilMs is not counted. */
  public final long advance(long nowMs) {
    // Runs only if a caller has set lastTimeMs to Long.MIN_VALUE; the field starts at 0.
    if (lastTimeMs == Long.MIN_VALUE) {
      lastTimeMs = nowMs;
      value = nowMs;
      return nowMs;
    }

    long dt = nowMs - lastTimeMs;
    if (dt < 0L) dt = 0L;

    long slowLocal;
    // Example: lastTimeMs 1000, holdUntilMs 1100, nowMs 1250 and rate 1 give dt 250 with 100 held,
    // so value grows by 150.
    if (holdUntilMs > lastTimeMs) {
      final long end = Math.min(nowMs, holdUntilMs);
      slowLocal = MathUtils.clamp(end - lastTimeMs, 0L, dt);
    } else {
      slowLocal = 0L;
    }

    value += (double) (dt - slowLocal) * (double) rate;
    lastTimeMs = nowMs;
    return MathKt.roundToLong(value);
  }

}
