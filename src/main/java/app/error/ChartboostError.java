/*
 * Base for Chartboost-style errors that holds a code, constant, message, cause description,
 * resolution and cause, and prints them all in toString.
 */
package app.error;


import app.dispatch.HashUtils;

public abstract class ChartboostError extends Exception {
    public final String code;
    public final String constant;
    public final String message;
    public final String causeDescription;
    public final String resolution;
    public final Throwable cause;

    public ChartboostError(String code, String constant, String message, String causeDescription, String resolution, Throwable th) {
        // Message and cause also go to Exception, so standard logging and stack traces carry them.
        super(message, th);
        this.code = code;
        this.constant = constant;
        this.message = message;
        this.causeDescription = causeDescription;
        this.resolution = resolution;
        this.cause = th;
    }

    public final Throwable getCause() {
        return this.cause;
    }

    public final String getMessage() {
        return this.message;
    }

    public final String toString() {
        // Produces one line in field order, code through cause; the segments from message up to
        // the resolution label are appended by HashUtils.appendSegments.
        StringBuilder t = new StringBuilder("ChartboostError(code='").append(this.code).append("', constant='").append(this.constant).append("', message='");
        HashUtils.appendSegments(t, this.message, "', causeDescription='", this.causeDescription, "', resolution='");
        t.append(this.resolution);
        t.append("', cause=");
        t.append(this.cause);
        t.append(")");
        return t.toString();
    }
}
