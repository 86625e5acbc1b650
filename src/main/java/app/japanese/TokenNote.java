/*
 * Wraps a token string as a TextNote subtype with no extra state.
 */
package app.japanese;

public final class TokenNote extends TextNote {

    public TokenNote(String value) {
        super(value);
    }
}
