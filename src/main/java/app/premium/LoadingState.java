/*
 * Restore result for the loading case, with no data and one shared INSTANCE.
 */
package app.premium;

public final class LoadingState extends RestoreResult {
    public static final LoadingState INSTANCE = new LoadingState();
}
