package vocab.notebook;

import android.view.View;

/**
 * A notebook row that BelmeRiaSwipeCallback can swipe open: the view that slides, the row's label,
 * and its selected look.
 */
public interface SelectableRow {
    /** The view that is translated when the row is swiped. */
    View getContainer();

    /** The row's key, or null when the row has none and cannot be swiped. */
    String getLabel();

    void setSelected(boolean selected);
}
