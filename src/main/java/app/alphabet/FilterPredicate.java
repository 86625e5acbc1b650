/*
 * Adapts a Kotlin function to java.util.function.Predicate: test hands the value to the delegate
 * and unboxes the Boolean it returns. The selector fixed at construction only decides which type
 * the delegate is cast to. Ids 0 and 1 use ResultMapper, 2 to 5 use FunctionDispatcher, 6 to 9 use
 * DispatchFunction, and 10 to 13 and any other value use SwitchLambda.
 */
package app.alphabet;

import app.auth4.DispatchFunction;
import app.dialog.actions.FunctionDispatcher;
import app.lesson.sync.ResultMapper;
import app.text2.SwitchLambda;

import java.util.function.Predicate;

import kotlin.jvm.functions.Function1;

public final class FilterPredicate implements Predicate {
    /**
     * Declared as Function1, but test casts it to the type its selector names. A mismatch, such as
     * selector 7 with a SwitchLambda, throws ClassCastException on the first test.
     */
    public final Function1 delegate;
    public final int $r8$classId;

    public FilterPredicate(final Function1 delegate, final int $r8$classId) {
        this.$r8$classId = $r8$classId;
        this.delegate = delegate;
    }

    @Override
    public final boolean test(final Object o) {
        final int $r8$classId = this.$r8$classId;
        final Object o2 = this.delegate;
        // A null result from invoke throws NullPointerException when it is unboxed; it does not
        // count as false.
        switch ($r8$classId) {
            default:
                return ((Boolean)((SwitchLambda)o2).invoke(o)).booleanValue();
            case 13:
                return ((Boolean)((SwitchLambda)o2).invoke(o)).booleanValue();
            case 12:
                return ((Boolean)((SwitchLambda)o2).invoke(o)).booleanValue();
            case 11:
                return ((Boolean)((SwitchLambda)o2).invoke(o)).booleanValue();
            case 10:
                return ((Boolean)((SwitchLambda)o2).invoke(o)).booleanValue();
            case 9:
                return ((Boolean)((DispatchFunction)o2).invoke(o)).booleanValue();
            case 8:
                return ((Boolean)((DispatchFunction)o2).invoke(o)).booleanValue();
            case 7:
                return ((Boolean)((DispatchFunction)o2).invoke(o)).booleanValue();
            case 6:
                return ((Boolean)((DispatchFunction)o2).invoke(o)).booleanValue();
            case 5:
                return ((Boolean)((FunctionDispatcher)o2).invoke(o)).booleanValue();
            case 4:
                return ((Boolean)((FunctionDispatcher)o2).invoke(o)).booleanValue();
            case 3:
                return ((Boolean)((FunctionDispatcher)o2).invoke(o)).booleanValue();
            case 2:
                return ((Boolean)((FunctionDispatcher)o2).invoke(o)).booleanValue();
            case 1:
                return ((Boolean)((ResultMapper)o2).invoke(o)).booleanValue();
            case 0:
                return ((Boolean)((ResultMapper)o2).invoke(o)).booleanValue();
        }
    }
}
