/*
 * Wraps a hint string as a TextNote subtype with no extra state.
 */
package app.japanese;

public final class HintNote extends TextNote {

    public HintNote(String value) {
        super(value);
    }
}
