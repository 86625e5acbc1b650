/*
 * Checked exception carrying only a message, built on the standard I/O exception type.
 */
package app.media2;

import java.io.IOException;

public final class AnswerState extends IOException {
    private static final long serialVersionUID = -4338378848813561757L;

    public AnswerState(String message) {
        super(message);
    }
}
