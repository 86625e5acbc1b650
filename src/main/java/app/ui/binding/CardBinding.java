/*
 * Groups a card view tree rooted at a ConstraintLayout: a back button, an action button, an inner
 * content layout, a list and four divider views. Each is stored exactly as the caller passes it,
 * with no lookup or null check.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;

public final class CardBinding implements ViewBinding {
    // Layout variant this binding was created for; every variant uses the same root.
    public final int kind;
    public final ConstraintLayout rootView;
    public final ImageButton backButton;
    public final TextButton actionButton;
    public final ConstraintLayout contentLayout;
    public final RecyclerView listView;
    public final View dividerOne;
    public final View dividerTwo;
    public final View dividerThree;
    public final View dividerFour;

    /**
     * Fields are filled by position, not by name: btnBack goes to backButton, btnSave to
     * actionButton, parent to contentLayout and allNoteBook to listView. borderTop, borderBottom,
     * borderLeft and borderRight go to dividerOne through dividerFour in that order, so the four
     * plain View arguments can be swapped silently.
     */
    public CardBinding(
            ConstraintLayout rootView,
            ImageButton btnBack,
            TextButton btnSave,
            ConstraintLayout parent,
            RecyclerView allNoteBook,
            View borderTop,
            View borderBottom,
            View borderLeft,
            View borderRight,
            int kind
    ) {
        this.kind = kind;
        this.rootView = rootView;
        this.backButton = btnBack;
        this.actionButton = btnSave;
        this.contentLayout = parent;
        this.listView = allNoteBook;
        this.dividerOne = borderTop;
        this.dividerTwo = borderBottom;
        this.dividerThree = borderLeft;
        this.dividerFour = borderRight;
    }

    @Override
    public View getRoot() {
        switch (kind) {
            case 0:
                return this.rootView;
            default:
                return this.rootView;
        }
    }
}
