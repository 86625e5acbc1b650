/*
 * Checked base exception whose constructor hands the message, possibly null, on to Exception.
 */
package syrevel;

public abstract class VocabError extends Exception {
    public VocabError(String message) {
        super(message);
    }
}
