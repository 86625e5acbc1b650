package feedback;

import regex.RegexMatcher;

/**
 * Holder for shared duration patterns. Capture group 1 holds only the digits.
 */
public abstract class DurationPatterns {

    // Matches a minute count such as "15m".
    public static final RegexMatcher minutesPattern = new RegexMatcher("(\\d+)m");
}
