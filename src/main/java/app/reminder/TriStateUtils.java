/*
 * Lists the three states a nullable Boolean can take, null first, and maps each state to a label.
 */
package app.reminder;

import kotlin.NoWhenBranchMatchedException;

import java.util.List;

public abstract class TriStateUtils {

    public static final List triStateValues = com.bumptech.glide.BindingHelpers.listOfElements(new Boolean[]{null, Boolean.TRUE, Boolean.FALSE});

    public static String triStateLabel(Boolean state) {
        // Null is tested first because calling equals on it would throw.
        if (state == null) {
            return "";
        }
        if (state.equals(true)) {
            return "";
        }

        if (state.equals(false)) {
            return "";
        }
        throw new NoWhenBranchMatchedException();
    }
}
