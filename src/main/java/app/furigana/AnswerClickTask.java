/*
 * Wraps a tap on an answer as a callback that passes a fixed position and optional text to an
 * IdTextListener when execute runs. The answer card uses type 0 and the meaning card type 1.
 */
package app.furigana;

import app.callbacks3.ActionCallback;
import app.callbacks3.IdTextListener;

public final class AnswerClickTask implements ActionCallback {

    public final int type;

    public final IdTextListener listener;

    public final int position;

    public final String text;

    /** Reports only the position; there is no text (audio) with it. */
    public AnswerClickTask(int position, int type, IdTextListener listener) {
        this(listener, position, null, type);
    }

    public AnswerClickTask(IdTextListener listener, int position, String text, int type) {
        this.type = type;
        this.listener = listener;
        this.position = position;
        this.text = text;
    }

    @Override
    public final void execute() {
        // Whatever the type, the listener gets the same position and text. A null text from the
        // short constructor reaches onNotify as null.
        switch (this.type) {
            case 0:
                this.listener.onNotify(this.position, this.text);
                return;
            default:
                this.listener.onNotify(this.position, this.text);
                return;
        }
    }
}
