/*
 * Packages a list position and an IndexListener as an ActionCallback, so that a selection can be
 * run later through the generic execute call. Every branch of execute hands the same stored
 * position to onIndexSelected. The type code only decides which branch handles it.
 */
package app.furigana;

import app.callbacks3.ActionCallback;
import app.callbacks3.IndexListener;

public final class CallbackAction implements ActionCallback {
    /**
     * Receiver of the position; cases 0 through 5 of execute skip the call when it is null.
     */
    public final IndexListener target;
    public final int position;
    public final int type;

    /**
     * Parameter order is position, type, target, which differs from the field order; swapping the
     * two ints still compiles but changes which branch runs and which index is reported.
     */
    public CallbackAction(int position, int type, IndexListener target) {
        this.type = type;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void execute() {
        // For example, type 3 with position 7 calls onIndexSelected(7) once and returns; no branch
        // falls through.
        switch (type) {
            case 0: {
                IndexListener listener = this.target;
                if (listener != null)
                    listener.onIndexSelected(this.position);
                return;
            }
            case 1: {
                IndexListener listener = this.target;
                if (listener != null)
                    listener.onIndexSelected(this.position);
                return;
            }
            case 2: {
                IndexListener listener = this.target;
                if (listener != null)
                    listener.onIndexSelected(this.position);
                return;
            }
            case 3: {
                IndexListener listener = this.target;
                if (listener != null)
                    listener.onIndexSelected(this.position);
                return;
            }
            case 4: {
                IndexListener listener = this.target;
                if (listener != null)
                    listener.onIndexSelected(this.position);
                return;
            }
            case 5: {
                IndexListener listener = this.target;
                if (listener != null)
                    listener.onIndexSelected(this.position);
                return;
            }
            case 6: {
                IndexListener listener = this.target;
                listener.onIndexSelected(this.position);
                return;
            }
            default: {
                IndexListener listener = this.target;
                listener.onIndexSelected(this.position);
                return;
            }
        }
    }
}
