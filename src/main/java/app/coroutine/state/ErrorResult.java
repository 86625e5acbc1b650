/*
 * A stage result that holds one ProcessingException as its cause.
 */
package app.coroutine.state;

public final class ErrorResult extends StageResult {
    public final ProcessingException cause;

    public ErrorResult(final ProcessingException cause) {
        super();
        this.cause = cause;
    }
}
