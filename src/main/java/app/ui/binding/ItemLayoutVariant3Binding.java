package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;

/**
 * A constructor of the merged ItemLayoutBinding, moved here because nothing in the tree creates it: its
 * parameter types (HeaderBinding) are in no file. The lines are as they stood
 * there; the fields are the ones it sets.
 */
public final class ItemLayoutVariant3Binding {
    public final Object actionView;
    public final Object badgeView;
    public final Object bodyView;
    public final Object contentView;
    public final Object descriptionView;
    public final Object dividerView;
    public final Object footerView;
    public final Object headerView;
    public final Object iconView;
    public final Object layoutKind;
    public final Object overlayView;
    public final Object rootLayout;
    public final Object titleView;

    /**
     * Kind 3: the root is the ConstraintLayout in contentView, and bodyView receives a
     * HeaderBinding.
     */
    public ItemLayoutVariant3Binding(
            ConstraintLayout contentView,
            HeaderBinding bodyView,
            ImageButton headerView,
            TextButton dividerView,
            LinearButton actionView,
            ImageButton badgeView,
            RecyclerView iconView,
            TextView titleView,
            TextView descriptionView,
            TextView overlayView,
            TextView footerView,
            LinearLayout rootLayout
    ) {
        this.layoutKind = 3;
        this.contentView = contentView;
        this.bodyView = bodyView;
        this.headerView = headerView;
        this.dividerView = dividerView;
        this.actionView = actionView;
        this.badgeView = badgeView;
        this.iconView = iconView;
        this.titleView = titleView;
        this.descriptionView = descriptionView;
        this.overlayView = overlayView;
        this.footerView = footerView;
        this.rootLayout = rootLayout;
    }
}
