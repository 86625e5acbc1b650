/*
 * Abstract checked exception built from a message; its static errorCode is always 0.
 */
package app.coroutine.state;

public abstract class ProcessingException extends Exception {
    public static final int errorCode;

    static {
        errorCode = 0;
    }

    public ProcessingException(final String s) {
        super(s);
    }
}
