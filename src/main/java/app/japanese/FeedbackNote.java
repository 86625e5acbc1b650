/*
 * Wraps a feedback string as a TextNote subtype with no extra state.
 */
package app.japanese;

public final class FeedbackNote extends TextNote {

    public FeedbackNote(String value) {
        super(value);
    }
}
