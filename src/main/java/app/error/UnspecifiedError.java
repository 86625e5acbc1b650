/*
 * Validation error with every field null, including message and cause.
 */
package app.error;

public abstract class UnspecifiedError extends ValidationError {
    protected UnspecifiedError() {
        super(null, null, null, null, null, null);
    }
}
