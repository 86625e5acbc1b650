/*
 * Wraps a list in an unmodifiable view. Changes made to the original list still show through.
 */
package app.ui.nav;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ReadOnlyList {
    public final List items;

    public ReadOnlyList(ArrayList list) {
        this.items = Collections.unmodifiableList(list);
    }
}
