package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton;
import com.belmevex.heyjapan.view.view_custom.user.DailyMissionLevelView;
import com.belmevex.heyjapan.view.view_custom.user.ProgressLevelView;

/**
 * A constructor of the merged ItemLayoutBinding, moved here because nothing in the tree creates it: its
 * parameter types (DailyMissionLevelView, ProgressLevelView) are in no file. The lines are as they stood
 * there; the fields are the ones it sets.
 */
public final class ItemLayoutVariant1Binding {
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
     * Kind 12: the root is the LinearLayout in rootLayout.
     */
    public ItemLayoutVariant1Binding(
            LinearLayout rootLayout,
            RecyclerView iconView,
            TextView contentView,
            TextView bodyView,
            TextView actionView,
            TextView headerView,
            TextView dividerView,
            TextView badgeView,
            TextView titleView,
            DailyMissionLevelView descriptionView,
            RelativeButton overlayView,
            ProgressLevelView footerView
    ) {
        this.layoutKind = 12;
        this.rootLayout = rootLayout;
        this.iconView = iconView;
        this.contentView = contentView;
        this.bodyView = bodyView;
        this.actionView = actionView;
        this.headerView = headerView;
        this.dividerView = dividerView;
        this.badgeView = badgeView;
        this.titleView = titleView;
        this.descriptionView = descriptionView;
        this.overlayView = overlayView;
        this.footerView = footerView;
    }
}
