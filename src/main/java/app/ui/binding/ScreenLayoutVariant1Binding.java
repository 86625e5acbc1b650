package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.view.view_custom.user.DailyMissionLevelView;
import com.belmevex.heyjapan.view.view_custom.user.ProgressLevelView;
import com.google.android.material.appbar.AppBarLayout;

/**
 * A constructor of the merged ScreenLayoutBinding, moved here because nothing in the tree creates it: its
 * parameter types (DailyMissionLevelView, ProgressLevelView) are in no file. The lines are as they stood
 * there; the fields are the ones it sets.
 */
public final class ScreenLayoutVariant1Binding {
    public final Object actionButton;
    public final Object appBar;
    public final Object backButton;
    public final Object contentLayout;
    public final Object flowContainer;
    public final Object flowContainerSecondary;
    public final Object footerView;
    public final Object headerLayout;
    public final Object layoutKind;
    public final Object leftPanel;
    public final Object listContainer;
    public final Object messagesView;
    public final Object nextButton;
    public final Object primaryButton;
    public final Object rightPanel;
    public final Object rootView;
    public final Object secondaryView;
    public final Object subtitleText;
    public final Object tileView;
    public final Object titleText;

    /**
     * Kind 0: the root is the CoordinatorLayout stored in rootView.
     */
    public ScreenLayoutVariant1Binding(
            CoordinatorLayout rootView,
            AppBarLayout appBar,
            ImageButton backButton,
            ImageButton nextButton,
            TextButton actionButton,
            FrameButton flowContainer,
            FrameButton flowContainerSecondary,
            LinearButton primaryButton,
            View secondaryView,
            RecyclerView messagesView,
            RecyclerView headerLayout,
            NestedScrollView tileView,
            TextView titleText,
            TextView subtitleText,
            TextButton footerView,
            LinearLayout contentLayout,
            CoordinatorLayout listContainer,
            DailyMissionLevelView leftPanel,
            ProgressLevelView rightPanel
    ) {
        // Must stay equal to the getRoot() case that casts rootView to CoordinatorLayout. Any
        // other value would return a different field or fail that cast.
        this.layoutKind = 0;
        this.rootView = rootView;
        this.appBar = appBar;
        this.backButton = backButton;
        this.nextButton = nextButton;
        this.actionButton = actionButton;
        this.flowContainer = flowContainer;
        this.flowContainerSecondary = flowContainerSecondary;
        this.primaryButton = primaryButton;
        this.secondaryView = secondaryView;
        this.messagesView = messagesView;
        this.headerLayout = headerLayout;
        this.tileView = tileView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerView = footerView;
        this.contentLayout = contentLayout;
        this.listContainer = listContainer;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
    }
}
