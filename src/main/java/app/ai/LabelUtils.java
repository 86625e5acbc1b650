/*
 * Holds constant label and level lists and formats the absolute gap between a value and a
 * reference.
 */
package app.ai;

import app.helpers.StringHelpers;

import java.util.List;

public abstract class LabelUtils {
    public static final List BLANK_LABELS = com.bumptech.glide.BindingHelpers.listOfElements(new String[]{"", "", ""});
    public static final List LEVELS = com.bumptech.glide.BindingHelpers.listOfElements(new Integer[]{1, 6});
    /**
     * A null or equal value gives an empty string; otherwise the positive gap goes to
     * concatIntString, so a reference of 5 with a value of 8 or of 2 both pass 3.
     */
    public static String formatDelta(int reference, Integer value) {
        if (value == null) {
            return "";
        }
        if (value.intValue() == reference) {
            return "";
        }
        if (value.intValue() > reference) {
            return StringHelpers.concatIntString(value.intValue() - reference, "");
        }
        return StringHelpers.concatIntString(reference - value.intValue(), "");
    }
}
