/*
 * Wraps a score string as a TextNote subtype with no extra state.
 */
package app.japanese;

public final class ScoreNote extends TextNote {

    public ScoreNote(String value) {
        super(value);
    }
}
