/*
 * Holds one shared instance and an enabled flag that is fixed to true.
 */
package anr.monitor;

         public final class AnrConfig {
    public static final AnrConfig instance = new AnrConfig();

    public static final boolean enabled = true;

    private AnrConfig() {}
}
