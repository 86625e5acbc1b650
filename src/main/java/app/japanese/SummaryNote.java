/*
 * Wraps a summary string as a TextNote subtype with no extra state.
 */
package app.japanese;

public final class SummaryNote extends TextNote {

    public SummaryNote(String value) {
        super(value);
    }
}
