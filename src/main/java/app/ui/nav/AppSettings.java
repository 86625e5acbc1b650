/*
 * Holds a seven-day span (604,800,000 ms) and a shared hasShown flag.
 */
package app.ui.nav;

import java.util.concurrent.TimeUnit;

public abstract class AppSettings {
    public static final long CACHE_DURATION_MS = TimeUnit.DAYS.toMillis(7);
    public static boolean hasShown = false;
}
