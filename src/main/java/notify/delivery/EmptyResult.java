/*
 * Stateless marker; only the one shared instance can exist.
 */
package notify.delivery;

         public final class EmptyResult {
    public static final EmptyResult instance = new EmptyResult();

    private EmptyResult() {}
}
