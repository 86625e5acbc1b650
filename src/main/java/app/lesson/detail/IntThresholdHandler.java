/*
 * Forwards an integer to the binder navigator's left or right index callback, but only when the
 * integer is below the binder's firstNewPosition, read at call time. An index field of 0 picks the
 * left callback; any other value picks the right one.
 */
package app.lesson.detail;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class IntThresholdHandler implements Function1 {
    public final int index;
    public final PronunciationViewBinder owner;

    public IntThresholdHandler(final PronunciationViewBinder owner, final int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final Object invoke(final Object o) {
        final int index = this.index;
        if (index != 0) {
            // For example, with firstNewPosition 5, a value of 4 is forwarded and 5 or more is
            // dropped. A null argument throws when it is unboxed.
            final int intValue = ((Integer)o).intValue();
            final PronunciationViewBinder pronunciationViewBinder = this.owner;
            if (intValue < pronunciationViewBinder.firstNewPosition) {
                ((Function1)pronunciationViewBinder.navigator.getOnRightIndexChanged()).invoke(o);
            }
        }
        else {
            final int intValue = ((Integer)o).intValue();
            final PronunciationViewBinder pronunciationViewBinder = this.owner;
            if (intValue < pronunciationViewBinder.firstNewPosition) {
                ((Function1)pronunciationViewBinder.navigator.getOnLeftIndexChanged()).invoke(o);
            }
        }
        return Unit.INSTANCE;
    }
}
