/*
 * Callback for a StrokeObject action together with three boolean flags.
 */
package app.callbacks3;

import com.belmevex.heyjapan.model.StrokeObject;

public interface StrokeListener {
    void onStrokeAction(StrokeObject strokeObject, boolean first, boolean second, boolean third);
}
