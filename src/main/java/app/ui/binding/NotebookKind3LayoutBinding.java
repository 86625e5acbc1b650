package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.view_group.FlowLayout;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaEmptyView;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaLineBoxTextView;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaMemoryTagView;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaUndoSnackbar;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.base.BelmeRiaBarShadowView;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Kind 3 of the merged NotebookBinding, moved here because nothing in the tree creates it: its
 * ItemBinding and IncludedBinding parameter types are in no file. The lines are as they stood
 * there; the fields are the ones it sets.
 */
public final class NotebookKind3LayoutBinding {
    public final Object bottomBarGroup;
    public final Object contentGroup;
    public final Object emptyStateView;
    public final Object fabView;
    public final Object fifth;
    public final Object filterButton;
    public final Object first;
    public final Object fourth;
    public final Object headerView;
    public final int kind;
    public final Object lineBoxView;
    public final Object notebookList;
    public final Object progressView;
    public final Object recentView;
    public final Object rootLayout;
    public final Object scrollView;
    public final Object second;
    public final Object sixth;
    public final Object sortButton;
    public final Object spaceView;
    public final Object subHeaderView;
    public final Object tagContainer;
    public final Object third;
    public final Object toolbarSlot;
    public final Object undoView;

    /**
     * Kind 3: the root is the ConstraintLayout stored in contentGroup. The argument order differs
     * from the field order: toolbarSlot is taken between third and fourth and holds an
     * ItemBinding, not a view.
     */
    public NotebookKind3LayoutBinding(
            ConstraintLayout contentGroup,
            ImageView fabView,
            ImageView filterButton,
            ImageView sortButton,
            ImageView headerView,
            ImageView subHeaderView,
            ImageView rootLayout,
            ConstraintLayout bottomBarGroup,
            TextView tagContainer,
            View recentView,
            View notebookList,
            View emptyStateView,
            View undoView,
            View scrollView,
            View lineBoxView,
            View progressView,
            View spaceView,
            ItemBinding first,
            ItemBinding second,
            ItemBinding third,
            ItemBinding toolbarSlot,
            ItemBinding fourth,
            ItemBinding fifth,
            IncludedBinding sixth
    ) {
        this.kind = 3;
        this.contentGroup = contentGroup;
        this.fabView = fabView;
        this.filterButton = filterButton;
        this.sortButton = sortButton;
        this.headerView = headerView;
        this.subHeaderView = subHeaderView;
        this.rootLayout = rootLayout;
        this.bottomBarGroup = bottomBarGroup;
        this.tagContainer = tagContainer;
        this.recentView = recentView;
        this.notebookList = notebookList;
        this.emptyStateView = emptyStateView;
        this.undoView = undoView;
        this.scrollView = scrollView;
        this.lineBoxView = lineBoxView;
        this.progressView = progressView;
        this.spaceView = spaceView;
        this.first = first;
        this.second = second;
        this.third = third;
        this.toolbarSlot = toolbarSlot;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
    }
}
