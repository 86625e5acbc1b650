package feedback;

import kotlin.text.Regex;

/**
 * Holder for shared duration patterns. Capture group 1 holds only the digits.
 */
public abstract class DurationPatterns {

    // Matches a minute count such as "15m".
    public static final Regex minutesPattern = new Regex("(\\d+)m");
}
