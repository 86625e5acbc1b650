/*
 * A stage result pairing a ProcessingException cause with a retryable flag, both fixed once
 * constructed.
 */
package app.coroutine.state;

public final class ErrorResultWithFlag extends StageResult {
    public final ProcessingException cause;
    public final boolean retryable;

    public ErrorResultWithFlag(final ProcessingException cause, final boolean retryable) {
        super();
        this.cause = cause;
        this.retryable = retryable;
    }
}
