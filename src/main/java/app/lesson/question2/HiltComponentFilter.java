/*
 * Predicate callback that answers whether a value is an OptionView; every branch of invoke runs
 * the same instanceof test, so PRIMARY and SECONDARY give identical results.
 */
package app.lesson.question2;

import callbacks.ValueCallback2;
import app.quiz.ui2.OptionView;

public final class HiltComponentFilter implements ValueCallback2 {
    public static final HiltComponentFilter PRIMARY = new HiltComponentFilter(0);
    public static final HiltComponentFilter SECONDARY = new HiltComponentFilter(1);
    public final int kind;

    public HiltComponentFilter(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj) {
        // Any kind other than 0 takes the default branch.
        switch (this.kind) {
            case 0:
                return Boolean.valueOf(obj instanceof OptionView);
            default:
                return Boolean.valueOf(obj instanceof OptionView);
        }
    }
}
