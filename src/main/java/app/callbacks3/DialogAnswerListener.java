/*
 * Receives an answer as two boolean flags and two text values.
 */
package app.callbacks3;

public interface DialogAnswerListener {
    void onAnswered(boolean flag, boolean otherFlag, String text, String otherText);
}
