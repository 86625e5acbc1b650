/*
 * Holds FOR_15_MIN as the shared default interval constant.
 */
package app.practice;

import app.pronunciation2.IntervalOption;

public abstract class SessionDefaults {

    public static final IntervalOption DEFAULT_INTERVAL = IntervalOption.FOR_15_MIN;
}
