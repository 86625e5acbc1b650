/*
 * Stateless event; everyone shares the single instance the private constructor allows.
 */
package anr.monitor;

         public final class ResponsiveEvent implements AnrEvent {
    public static final ResponsiveEvent instance = new ResponsiveEvent();

    private ResponsiveEvent() {}
}
