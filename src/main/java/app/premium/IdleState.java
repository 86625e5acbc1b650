/*
 * Restore result for the idle case; it is a different class from the ApiResult idle state that the
 * collectors test.
 */
package app.premium;

public final class IdleState extends RestoreResult {
    public static final IdleState INSTANCE = new IdleState();
}
