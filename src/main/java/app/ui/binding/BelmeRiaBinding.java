/*
 * Keeps the views of many different layouts in one class. Each constructor fills the same shared
 * slots, root plus ten others, with one layout's views and records a viewType. getRoot switches on
 * that viewType to decide which slot holds the layout's top view and which class to cast it to.
 * Most constructors fix viewType themselves, while the first two take it as their last argument so
 * one signature can serve several layouts. inflate builds the viewType 1 variant from
 * activity_report_list and bind builds the viewType 9 variant from an existing view; both look up
 * each child id in turn and fail on the first one that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.view_group.FlowLayout;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaEmptyView;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaGroupCardView;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaLineBoxTextView;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaSpeakBoardView;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.tabs.TabLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public final class BelmeRiaBinding implements ViewBinding {

    /**
     * Selects the getRoot branch. The fixed constructors set 0, 1, 3, 4, 5, 8, 9, 10, 12, 13 or
     * 14, while the two int-taking constructors accept any value, including 2, 6, 7 and 11, which
     * only they can produce.
     */
    public final int viewType;
    /**
     * Usually the layout's top view. For viewTypes 3, 13 and 14 it holds an inner layout instead,
     * and the top view sits in headerView.
     */
    public final ViewGroup root;
    public final View headerView;
    /**
     * Object-typed like tagGroup, progressBar and actionButton, because some layouts store nested
     * bindings here rather than views. In the first constructor tagGroup and progressBar receive
     * ViewBinding objects and actionButton any object passed. Readers must cast to whatever the
     * matching constructor stored.
     */
    public final Object filterButton;
    public final Object tagGroup;
    public final Object progressBar;
    public final Object actionButton;
    /**
     * searchField, resultList, emptyLabel and tabContainer, like headerView, are View-typed. Which
     * widget each holds depends entirely on the constructor, so the slot name is no guide to its
     * content.
     */
    public final View searchField;
    public final View resultList;
    public final View emptyLabel;
    public final View tabContainer;

    /**
     * Generic form in which the caller supplies viewType. getRoot later casts root, or headerView,
     * to the class that viewType's case expects, so a root of the wrong class only fails, with
     * ClassCastException, when getRoot runs.
     */
    public BelmeRiaBinding(
            ViewGroup rootView,
            ViewGroup contentContainer,
            ViewGroup headerContainer,
            ViewBinding bottomNavigationContainer,
            ViewBinding historyConfirmDialog,
            Object dimOverlay,
            FrameLayout forgetDialogContainer,
            View forgetNoticeContainer,
            View forgetNoticeButton,
            LinearLayout forgetNoticeLabel,
            int i10) {
        this.viewType = i10;
        this.root = rootView;
        // Whatever lands in headerView is what getRoot returns for viewType 3, 13, 14, any value
        // above 14 and any negative value.
        this.headerView = contentContainer;
        this.filterButton = headerContainer;
        // The two nested bindings go into the Object slots, so code reading tagGroup or
        // progressBar for these viewTypes gets a ViewBinding, not a View.
        this.tagGroup = bottomNavigationContainer;
        this.progressBar = historyConfirmDialog;
        this.actionButton = dimOverlay;
        this.searchField = forgetDialogContainer;
        this.resultList = forgetNoticeContainer;
        this.emptyLabel = forgetNoticeButton;
        this.tabContainer = forgetNoticeLabel;
    }

    /**
     * Second generic form. Seven TextViews fill emptyLabel, tabContainer, tagGroup, progressBar,
     * actionButton, searchField and resultList, and two plain views fill headerView and
     * filterButton. viewType again comes from the caller, with the same root-class requirement as
     * above.
     */
    public BelmeRiaBinding(
            ViewGroup rootView,
            TextView tvTitle,
            TextView button,
            View actionButton,
            View forgetNoticeIcon,
            TextView hintButton,
            TextView tagContainer,
            TextView recyclerForgetTags,
            TextView clearSearchButton,
            TextView vgSearchContainer,
            int i10) {
        this.viewType = i10;
        this.root = rootView;
        this.emptyLabel = tvTitle;
        this.tabContainer = button;
        this.headerView = actionButton;
        this.filterButton = forgetNoticeIcon;
        this.tagGroup = hintButton;
        this.progressBar = tagContainer;
        this.actionButton = recyclerForgetTags;
        this.searchField = clearSearchButton;
        this.resultList = vgSearchContainer;
    }

    /**
     * viewType 0. The EditText goes to searchField, the RecyclerView to resultList and the
     * trailing LinearLayout to headerView, while getRoot returns the first LinearLayout argument
     * from root.
     */
    public BelmeRiaBinding(
            LinearLayout rootView,
            TextButton layoutSearchInput,
            ImageButton vgSuggestionContainer,
            TextButton suggestionChipGroup,
            TextButton tvSuggestionTitle,
            EditText etSearchInput,
            RecyclerView recyclerViewSearchResults,
            TextView recyclerSuggestions,
            TextView btnNegative,
            LinearLayout btnPositive) {
        this.viewType = 0;
        this.root = rootView;
        this.filterButton = layoutSearchInput;
        this.actionButton = vgSuggestionContainer;
        this.tagGroup = suggestionChipGroup;
        this.progressBar = tvSuggestionTitle;
        this.searchField = etSearchInput;
        this.resultList = recyclerViewSearchResults;
        this.emptyLabel = recyclerSuggestions;
        this.tabContainer = btnNegative;
        this.headerView = btnPositive;
    }

    /**
     * viewType 9, the shape bind produces. Parameter names do not match the slots they fill: the
     * TextView named actionButton goes to tabContainer and the one named filterButton to
     * resultList. Follow the assignments, not the names.
     */
    public BelmeRiaBinding(
            LinearLayout rootView,
            ImageView topSearchBar,
            ImageButton iconSearch,
            CircleImageView inputSearch,
            ImageView headerViews,
            ProgressBar progressBar,
            TextView progressBarChange,
            TextView actionButton,
            TextView tagGroup,
            TextView filterButton) {
        this.viewType = 9;
        this.root = rootView;
        this.headerView = topSearchBar;
        this.actionButton = iconSearch;
        this.filterButton = inputSearch;
        this.tagGroup = headerViews;
        this.progressBar = progressBar;
        this.emptyLabel = progressBarChange;
        this.tabContainer = actionButton;
        this.searchField = tagGroup;
        this.resultList = filterButton;
    }

    /**
     * viewType 13. The card view argument is the top view and is stored in headerView, while root
     * receives the inner LinearLayout. getRoot's case 13 casts headerView to
     * BelmeRiaGroupCardView, so swapping the two would make getRoot throw ClassCastException.
     */
    public BelmeRiaBinding(
            BelmeRiaGroupCardView rootView,
            LinearButton button,
            ImageView imgCapturedContent,
            ImageView imgFurigana,
            LinearLayout layoutCapturedContent,
            FrameLayout layoutFuriganaContainer,
            Space layoutOwnedFurigana,
            BelmeRiaLineBoxTextView progressIndicator,
            TextView tvDeckName,
            BelmeRiaLineBoxTextView tvKanaWord) {
        this.viewType = 13;
        this.headerView = rootView;
        this.filterButton = button;
        this.tagGroup = imgCapturedContent;
        this.progressBar = imgFurigana;
        this.root = layoutCapturedContent;
        this.actionButton = layoutFuriganaContainer;
        this.searchField = layoutOwnedFurigana;
        this.resultList = progressIndicator;
        this.emptyLabel = tvDeckName;
        this.tabContainer = tvKanaWord;
    }

    /**
     * viewType 1, the shape inflate builds. The back button goes to actionButton, filter to
     * filterButton, chips to tagGroup, EditText to searchField, ProgressBar to progressBar, list
     * to resultList, TabLayout to tabContainer, empty TextView to emptyLabel and header
     * LinearLayout to headerView.
     */
    public BelmeRiaBinding(
            LinearLayout rootView,
            ImageButton addVideoHeader,
            LinearButton addVideoBody,
            ChipGroup hintTab,
            EditText layoutTabSelector,
            ProgressBar layoutSearchField,
            RecyclerView emptyStateLayout,
            TabLayout recyclerVideoList,
            TextView actionButton,
            LinearLayout confirmDialogContainer) {
        this.viewType = 1;
        this.root = rootView;
        this.actionButton = addVideoHeader;
        this.filterButton = addVideoBody;
        this.tagGroup = hintTab;
        this.searchField = layoutTabSelector;
        this.progressBar = layoutSearchField;
        this.resultList = emptyStateLayout;
        this.tabContainer = recyclerVideoList;
        this.emptyLabel = actionButton;
        this.headerView = confirmDialogContainer;
    }

    /**
     * viewType 4, with a ConstraintLayout root returned directly by getRoot. A second
     * ConstraintLayout is kept in searchField and the core FlowLayout in progressBar.
     */
    public BelmeRiaBinding(
            ConstraintLayout rootView,
            TextButton toolbarLayout,
            ImageButton tabButton,
            ImageButton tabLayout,
            ImageButton vpAccountContent,
            FlowLayout tvUserName,
            ConstraintLayout tvStatus,
            TextView tvShutdownDuration,
            TextView vgTimeContainer,
            TextView actionButton) {
        this.viewType = 4;
        this.root = rootView;
        this.filterButton = toolbarLayout;
        this.actionButton = tabButton;
        this.headerView = tabLayout;
        this.tagGroup = vpAccountContent;
        this.progressBar = tvUserName;
        this.searchField = tvStatus;
        this.emptyLabel = tvShutdownDuration;
        this.tabContainer = vgTimeContainer;
        this.resultList = actionButton;
    }

    /**
     * viewType 8. The root is a RelativeButton, and getRoot's case 8 casts to RelativeButton
     * rather than to a plain layout. A second RelativeButton is kept in searchField and the
     * RelativeLayout in resultList.
     */
    public BelmeRiaBinding(
            RelativeButton rootView,
            ImageView overlayContainer,
            ImageView overlayReplyContainer,
            ImageView tvDescription,
            FrameButton overlayImage,
            ProgressBar headerLayout,
            TextView vgParentImageContainer,
            TextView headerTextContainer,
            RelativeButton headerEndLayout,
            RelativeLayout actionsContainer) {
        this.viewType = 8;
        this.root = rootView;
        this.headerView = overlayContainer;
        this.filterButton = overlayReplyContainer;
        this.tagGroup = tvDescription;
        this.progressBar = overlayImage;
        this.actionButton = headerLayout;
        this.emptyLabel = vgParentImageContainer;
        this.tabContainer = headerTextContainer;
        this.searchField = headerEndLayout;
        this.resultList = actionsContainer;
    }

    /**
     * viewType 14. As in 13, the custom top view is stored in headerView and root receives an
     * inner LinearLayout. getRoot reaches it through its default branch, which casts headerView to
     * BelmeRiaSpeakBoardView.
     */
    public BelmeRiaBinding(
            BelmeRiaSpeakBoardView rootView,
            FrameLayout btnPreview,
            ImageView tvDecibels,
            ImageView ivRecordingBtn,
            FrameLayout unused,
            LinearLayout ivMaskTop,
            BelmeRiaLineBoxTextView ivMaskBottom,
            TextView unused2,
            BelmeRiaLineBoxTextView unused3,
            BelmeRiaLineBoxTextView unused4) {
        this.viewType = 14;
        this.headerView = rootView;
        this.filterButton = btnPreview;
        this.tagGroup = tvDecibels;
        this.progressBar = ivRecordingBtn;
        this.actionButton = unused;
        this.root = ivMaskTop;
        this.searchField = ivMaskBottom;
        this.emptyLabel = unused2;
        this.resultList = unused3;
        this.tabContainer = unused4;
    }

    /**
     * Fixed viewType 12. filterButton holds a BelmeRiaBinding2 rather than a view.
     */
    public BelmeRiaBinding(
            LinearLayout rootView,
            BelmeRiaBinding2 fragmentContainerView,
            LinearLayout container1,
            LinearLayout contentContainer,
            LinearButton actionButton,
            LinearButton cancelButton,
            LinearButton button,
            ViewStub topBanner,
            BelmeRiaLineBoxTextView recyclerView1,
            BelmeRiaLineBoxTextView recyclerView2,
            BelmeRiaLineBoxTextView recyclerView3) {
        this.viewType = 12;
        this.root = rootView;
        this.filterButton = fragmentContainerView;
        this.headerView = container1;
        this.tagGroup = contentContainer;
        // The three LinearButtons land in progressBar, actionButton and searchField, and the three
        // line-box text views in resultList, emptyLabel and tabContainer.
        this.progressBar = actionButton;
        this.actionButton = cancelButton;
        this.searchField = button;
        this.resultList = recyclerView1;
        this.emptyLabel = recyclerView2;
        this.tabContainer = recyclerView3;
    }

    /**
     * viewType 10. The RecyclerView goes to resultList, the LinearLayout to headerView and three
     * TextButtons to filterButton, tagGroup and progressBar. The plain View arguments go to
     * actionButton, emptyLabel and tabContainer.
     */
    public BelmeRiaBinding(
            LinearLayout rootView,
            TextButton navCategory,
            TextButton navMemoryTag,
            TextButton tvSavedWordsValue,
            RecyclerView recyclerCategory,
            View navHandwriting,
            LinearLayout navVocabContainer,
            TextButton navListen,
            View recyclerMemoryTag,
            View recyclerHandwriteQueue) {
        this.viewType = 10;
        this.root = rootView;
        this.filterButton = navCategory;
        this.tagGroup = navMemoryTag;
        this.progressBar = tvSavedWordsValue;
        this.resultList = recyclerCategory;
        this.actionButton = navHandwriting;
        this.headerView = navVocabContainer;
        this.searchField = navListen;
        this.emptyLabel = recyclerMemoryTag;
        this.tabContainer = recyclerHandwriteQueue;
    }

    /**
     * viewType 3. As with 13 and 14, the ConstraintLayout top view goes to headerView and root
     * takes the inner LinearLayout. The three FlowLayouts here are
     * com.belmevex.heyjapan.view.FlowLayout, a different class from the imported core FlowLayout
     * used for viewType 4. resultList is a NestedScrollView.
     */
    public BelmeRiaBinding(
            ConstraintLayout rootView,
            TextButton btnFilter,
            ImageButton btnAction,
            com.belmevex.heyjapan.view.FlowLayout tagList,
            com.belmevex.heyjapan.view.FlowLayout chipGroup,
            com.belmevex.heyjapan.view.FlowLayout searchInputLayout,
            LinearLayout layoutToolbar,
            NestedScrollView resultsRecyclerView,
            TextView tvTitle,
            LinearButton button) {
        this.viewType = 3;
        this.headerView = rootView;
        this.filterButton = btnFilter;
        this.actionButton = btnAction;
        this.tagGroup = tagList;
        this.progressBar = chipGroup;
        this.searchField = searchInputLayout;
        this.root = layoutToolbar;
        this.resultList = resultsRecyclerView;
        this.emptyLabel = tvTitle;
        this.tabContainer = button;
    }

    /**
     * viewType 5. The FrameButton is stored in tagGroup and the TextButton in filterButton, the
     * reverse of their argument order. The BelmeRiaEmptyView ends up in tabContainer.
     */
    public BelmeRiaBinding(
            LinearLayout rootView,
            FrameButton tvResultsCount,
            TextButton tvResultLabel,
            LinearLayout tagsRecyclerView,
            LinearButton tagSearchEditText,
            LinearLayout errorTextView,
            LinearLayout unused,
            RecyclerView unused2,
            BelmeRiaLineBoxTextView unused3,
            BelmeRiaEmptyView unused4) {
        this.viewType = 5;
        this.root = rootView;
        this.tagGroup = tvResultsCount;
        this.filterButton = tvResultLabel;
        this.headerView = tagsRecyclerView;
        this.progressBar = tagSearchEditText;
        this.actionButton = errorTextView;
        this.searchField = unused;
        this.resultList = unused2;
        this.emptyLabel = unused3;
        this.tabContainer = unused4;
    }

    /**
     * Inflates the report list screen (activity_report_list) without a parent and binds it as the
     * viewType 1 variant: the header row with its back and filter buttons, the category tabs, the
     * type chips, the search field, the progress bar, the list and its empty label.
     */
    public static BelmeRiaBinding inflate(LayoutInflater inflater) {
        // With a null parent the root's layout attributes are not turned into LayoutParams and
        // nothing is attached, so the caller must add getRoot() to a container itself.
        View rootView = inflater.inflate(R.layout.activity_report_list, null, false);
        // id always holds the id currently being looked up. When the nested checks fall through,
        // it names the first missing child, which the exception at the end reports.
        int id = R.id.report_list_back;
        // findChildViewById searches the root's descendants. Each later lookup runs only if this
        // one found a view.
        ImageButton back = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (back != null) {
            id = R.id.report_list_filter;
            LinearButton filter = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (filter != null) {
                id = R.id.report_list_chips;
                ChipGroup chips = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (chips != null) {
                    id = R.id.report_list_search;
                    EditText search = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                    if (search != null) {
                        id = R.id.report_list_progress;
                        ProgressBar progress = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                        if (progress != null) {
                            id = R.id.report_list_recycler;
                            RecyclerView list = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                            if (list != null) {
                                id = R.id.report_list_tabs;
                                TabLayout tabs = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                if (tabs != null) {
                                    id = R.id.report_list_empty;
                                    TextView empty = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                    if (empty != null) {
                                        id = R.id.report_list_header;
                                        LinearLayout header = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                        if (header != null) {
                                            // The argument types select the viewType 1
                                            // constructor. Changing them can select another
                                            // ten-view constructor and with it a different
                                            // viewType and slot layout. The LinearLayout cast
                                            // throws ClassCastException if the layout's root has
                                            // another class.
                                            return new BelmeRiaBinding((LinearLayout) rootView, back, filter, chips, search, progress, list, tabs, empty, header);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null. getResourceName turns the numeric id into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Binds an already inflated view as the viewType 9 variant. rootView must be a LinearLayout,
     * or the cast throws ClassCastException once every child has been found.
     */
    public static BelmeRiaBinding bind(View rootView) {
        // As in inflate, id tracks the current lookup, so the message names the first missing
        // child.
        int id = R.id.top_search_bar;
        ImageView imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.top_search_bar);
        if (imageView != null) {
            id = R.id.icon_search;
            ImageButton imageButton = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.icon_search);
            if (imageButton != null) {
                id = R.id.avatar_image;
                CircleImageView circleImageView = (CircleImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.avatar_image);
                if (circleImageView != null) {
                    id = R.id.header_views;
                    ImageView imageView2 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.header_views);
                    if (imageView2 != null) {
                        // This lookup uses a literal id instead of an R constant, and id is set to
                        // the same literal so the error path still reports it.
                        id = 2131364969;
                        ProgressBar progressBar = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, 2131364969);
                        if (progressBar != null) {
                            id = R.id.progress_bar_change;
                            TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.progress_bar_change);
                            if (textView != null) {
                                id = R.id.action_button_1127;
                                TextView textView2 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.action_button_1127);
                                if (textView2 != null) {
                                    id = R.id.tag_group;
                                    TextView textView3 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.tag_group);
                                    if (textView3 != null) {
                                        id = R.id.filter_button;
                                        TextView textView4 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.filter_button);
                                        if (textView4 != null) {
                                            // top_search_bar ends in headerView, icon_search in
                                            // actionButton, avatar_image in filterButton and
                                            // header_views in tagGroup. progress_bar_change goes
                                            // to emptyLabel, action_button_1127 to tabContainer,
                                            // tag_group to searchField and filter_button to
                                            // resultList.
                                            return new BelmeRiaBinding((LinearLayout) rootView, imageView, imageButton, circleImageView, imageView2, progressBar, textView, textView2, textView3, textView4);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // getResourceName throws Resources.NotFoundException if id has no resource name, in which
        // case that exception propagates instead of the NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Each case casts the slot holding that layout's top view to the class it must be. Cases 3 and
     * 13 and the default read headerView, and all others read root.
     */
    @Override
    public final View getRoot() {
        switch (this.viewType) {
            // Cases 2, 6, 7 and 11 are reachable only through the two int-taking constructors. For
            // example, viewType 7 needs a FrameLayout root and 11 a RelativeLayout.
            case 0: return (LinearLayout) this.root;
            case 1: return (LinearLayout) this.root;
            case 2: return (LinearLayout) this.root;
            case 3: return (ConstraintLayout) this.headerView;
            case 4: return (ConstraintLayout) this.root;
            case 5: return (LinearLayout) this.root;
            case 6: return (LinearLayout) this.root;
            case 7: return (FrameLayout) this.root;
            case 8: return (RelativeButton) this.root;
            case 9: return (LinearLayout) this.root;
            case 10: return (LinearLayout) this.root;
            case 11: return (RelativeLayout) this.root;
            case 12: return (LinearLayout) this.root;
            case 13: return (BelmeRiaGroupCardView) this.headerView;
            // Covers 14 and every unlisted value, including negatives and anything above 14.
            default: return (BelmeRiaSpeakBoardView) this.headerView;
        }
    }
}
