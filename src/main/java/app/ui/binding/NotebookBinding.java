/*
 * Lets three notebook-screen layouts share one holder type. Each constructor stamps a fixed kind
 * (2, 1 or 0) and spreads that layout's views over the same generic fields, so a field's meaning
 * depends on kind. Fields typed as Object can carry either views or nested bindings such as
 * ToolbarBinding and ShimmerBinding, which is why they cannot be typed as View. getRoot picks the
 * root by kind: it takes it from contentGroup for kind 0 and from rootLayout for kinds 1 and 2.
 * Callers must check kind before casting any field.
 */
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

public final class NotebookBinding implements ViewBinding {
    // Tells which constructor built this binding and so which field holds the root.
    public final int kind;
    // Views or included bindings, depending on the layout variant.
    public final Object toolbarSlot;
    /**
     * In kind 0, first, second and third hold ToolbarBinding objects, fourth a ShimmerBinding and
     * fifth a ViewStub. In kinds 1 and 2 these fields hold custom text and tag views, so a cast
     * that works for one kind fails for another.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;

    /**
     * Typed as ViewGroup so it can hold the CoordinatorLayout root in kind 0 and a FrameButton in
     * kinds 1 and 2. getRoot reads it only for kind 0 and for kinds outside 0 to 2.
     */
    public final ViewGroup contentGroup;

    public final View fabView;
    public final View filterButton;
    public final View sortButton;
    public final View subHeaderView;
    /**
     * The root for kinds 1 and 2. In kind 0 this field holds an inner LinearLayout instead, so it
     * is not the root there.
     */
    public final View rootLayout;
    public final View headerView;
    /**
     * Every constructor here passes a LinearLayout for this field, but the field is typed only as
     * ViewGroup.
     */
    public final ViewGroup bottomBarGroup;

    public final View tagContainer;
    public final View recentView;
    public final View notebookList;
    public final View emptyStateView;
    public final View undoView;
    public final View scrollView;
    public final View lineBoxView;
    public final View progressView;
    public final View spaceView;

    // the kind 3 constructor moved to app.ui.binding.NotebookKind3LayoutBinding (nothing creates it).

    @Override
    public View getRoot() {
        // Each case casts the field that its constructor filled with the root, so the casts hold
        // for bindings built here. A kind outside 0 to 2 falls to the default branch, which casts
        // contentGroup to ConstraintLayout and so requires that field to hold one.
        switch (kind) {
            case 0:
                return (CoordinatorLayout) contentGroup;
            case 1:
                return (LinearLayout) rootLayout;
            case 2:
                return (LinearLayout) rootLayout;
            default:
                return (ConstraintLayout) contentGroup;
        }
    }

    /**
     * Builds kind 2 with a LinearLayout root stored in rootLayout. The two RecyclerViews go to
     * recentView (allNoteBook) and notebookList (allDeleteContent), the ProgressBar to
     * progressView and the Space to spaceView. The two BelmeRiaLineBoxTextView arguments land in
     * first and second.
     */
    public NotebookBinding(
            LinearLayout rootView,
            TextButton actionView,
            FrameButton bottomBar,
            FrameButton backButton,
            FrameButton listView,
            TextButton openBottomSheetButton,
            EditText notebookList,
            LinearLayout notificationViewNotebook,
            FrameLayout actionsLayout,
            LinearLayout bottomBarActionsLayout,
            LinearLayout mainAction,
            LinearLayout actionlayout,
            LinearButton addNoteIcon,
            LinearLayout selectedNotebook,
            RecyclerView allNoteBook,
            RecyclerView allDeleteContent,
            ProgressBar titleAddVocabHeader,
            Space searchNotebookLayout,
            BelmeRiaLineBoxTextView listSelectionContainer,
            TextView notebookEditTextTextMultiLine,
            BelmeRiaLineBoxTextView countItemSelected,
            BelmeRiaBarShadowView selectText,
            BelmeRiaEmptyView btSaveNotebook,
            BelmeRiaUndoSnackbar btnAddNotebook
    ) {
        this.kind = 2;
        this.rootLayout = rootView;
        this.filterButton = actionView;
        this.toolbarSlot = bottomBar;
        this.contentGroup = backButton;
        this.headerView = listView;
        this.sortButton = openBottomSheetButton;
        this.subHeaderView = notebookList;
        this.bottomBarGroup = notificationViewNotebook;
        this.fabView = actionsLayout;
        this.emptyStateView = bottomBarActionsLayout;
        this.undoView = mainAction;
        this.scrollView = actionlayout;
        this.sixth = addNoteIcon;
        this.lineBoxView = selectedNotebook;
        this.recentView = allNoteBook;
        this.notebookList = allDeleteContent;
        this.progressView = titleAddVocabHeader;
        this.spaceView = searchNotebookLayout;
        this.first = listSelectionContainer;
        this.tagContainer = notebookEditTextTextMultiLine;
        this.second = countItemSelected;
        this.third = selectText;
        this.fourth = btSaveNotebook;
        this.fifth = btnAddNotebook;
    }

    /**
     * Builds kind 1, again rooted in rootLayout. Here toolbarSlot and contentGroup hold
     * FrameButtons, recentView a FlowLayout, notebookList a FrameLayout, spaceView a ProgressBar
     * and scrollView a NestedScrollView. first holds a BelmeRiaMemoryTagView, and second through
     * sixth hold BelmeRiaLineBoxTextViews.
     */
    public NotebookBinding(
            LinearLayout rootView,
            FrameButton toolbarButton,
            FrameButton sortButton,
            FrameButton headerButton,
            FrameButton subHeaderButton,
            TextButton selectStatusButton,
            TextButton selectAllButton,
            FlowLayout lessonTagLayout,
            ImageView addPracticeLayout,
            FrameLayout practicingLayout,
            LinearLayout selectHintLayout,
            LinearLayout savedIntroLayout,
            LinearLayout addTagLayout,
            LinearLayout bottomBar,
            LinearLayout bottomBarActionsLayout,
            LinearLayout listContent,
            ProgressBar overlayLoadingTag,
            NestedScrollView tvTimeTakenXp,
            BelmeRiaMemoryTagView textXP,
            BelmeRiaLineBoxTextView body,
            BelmeRiaLineBoxTextView bodyExam,
            BelmeRiaLineBoxTextView activeTagLabel,
            BelmeRiaLineBoxTextView activeBottomLabel,
            BelmeRiaLineBoxTextView layoutLessonTagContainer
    ) {
        this.kind = 1;
        this.rootLayout = rootView;
        this.toolbarSlot = toolbarButton;
        this.contentGroup = sortButton;
        this.headerView = headerButton;
        this.subHeaderView = subHeaderButton;
        this.filterButton = selectStatusButton;
        this.sortButton = selectAllButton;
        this.recentView = lessonTagLayout;
        this.fabView = addPracticeLayout;
        this.notebookList = practicingLayout;
        this.bottomBarGroup = selectHintLayout;
        this.emptyStateView = savedIntroLayout;
        this.undoView = addTagLayout;
        this.tagContainer = bottomBar;
        this.lineBoxView = bottomBarActionsLayout;
        this.progressView = listContent;
        this.spaceView = overlayLoadingTag;
        this.scrollView = tvTimeTakenXp;
        this.first = textXP;
        this.second = body;
        this.third = bodyExam;
        this.fourth = activeTagLabel;
        this.fifth = activeBottomLabel;
        this.sixth = layoutLessonTagContainer;
    }

    /**
     * Builds kind 0 with a CoordinatorLayout root stored in contentGroup. Four RecyclerViews go to
     * recentView, notebookList, emptyStateView and undoView, the AppBarLayout goes to spaceView,
     * and toolbarSlot holds a FrameButton. The nested bindings and the ViewStub go into first
     * through fifth, and sixth holds a LinearButton.
     */
    public NotebookBinding(
            CoordinatorLayout rootView,
            TextButton btEditNotebook,
            ImageButton error,
            LinearLayout lessonEmpty,
            ImageView historyScrollViewContent,
            RecyclerView text,
            RecyclerView historyScrollViewOptions,
            RecyclerView muteLayout,
            RecyclerView layoutLesson,
            NestedScrollView totalXPLayout,
            TextView clLoadmore,
            TextButton tvTitleText,
            TextButton tvTimeTakenLesson,
            TextView keepNotebookButton,
            TextView cancelNotebookButton,
            AppBarLayout clErrorState,
            LinearLayout containerHtml,
            ToolbarBinding noteBookBinding,
            ToolbarBinding buttonSelectContent,
            ToolbarBinding arrowDownReview,
            FrameButton containerView,
            ShimmerBinding botNavView,
            ViewStub linearExamContent,
            LinearButton lineBoxViewUnit
    ) {
        this.kind = 0;
        this.contentGroup = rootView;
        this.filterButton = btEditNotebook;
        this.subHeaderView = error;
        this.rootLayout = lessonEmpty;
        this.fabView = historyScrollViewContent;
        this.recentView = text;
        this.notebookList = historyScrollViewOptions;
        this.emptyStateView = muteLayout;
        this.undoView = layoutLesson;
        this.scrollView = totalXPLayout;
        this.tagContainer = clLoadmore;
        this.sortButton = tvTitleText;
        this.headerView = tvTimeTakenLesson;
        this.lineBoxView = keepNotebookButton;
        this.progressView = cancelNotebookButton;
        this.spaceView = clErrorState;
        this.bottomBarGroup = containerHtml;
        // first, second and third each receive a ToolbarBinding, so the argument order decides
        // which included toolbar each field exposes.
        this.first = noteBookBinding;
        this.second = buttonSelectContent;
        this.third = arrowDownReview;
        this.toolbarSlot = containerView;
        this.fourth = botNavView;
        // The field keeps the ViewStub object itself. After ViewStub.inflate() the stub leaves the
        // hierarchy, so the inflated view has to be taken from inflate's return value, not from
        // this field.
        this.fifth = linearExamContent;
        this.sixth = lineBoxViewUnit;
    }
}
