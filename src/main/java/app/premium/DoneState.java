/*
 * Restore result for completion, with no data; INSTANCE and SECONDARY are distinct objects.
 */
package app.premium;

public final class DoneState extends RestoreResult {
    public static final DoneState INSTANCE = new DoneState();
    public static final DoneState SECONDARY = new DoneState();
}
