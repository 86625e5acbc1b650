/*
 * Exposes two shared stage results, PENDING and COMPLETED, that add no fields of their own.
 */
package app.coroutine.state;

public final class LoadStage extends StageResult {
    public static final LoadStage PENDING = new LoadStage();
    public static final LoadStage COMPLETED = new LoadStage();
}
