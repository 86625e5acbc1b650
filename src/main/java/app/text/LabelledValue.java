/*
 * Serializable label and value pair with a mutable index that starts at -1 and can be reassigned.
 */
package app.text;

import java.io.Serializable;

public final class LabelledValue implements Serializable {
    public final String label;
    public int index;
    public final String value;

    public LabelledValue(String label, String value) {
        this.label = label;
        this.index = -1;
        this.value = value;
    }
}
