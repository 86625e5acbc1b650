/*
 * Binds the views of several screen layouts in one class whose nineteen final view fields change
 * meaning with layoutKind; each constructor fixes one kind and assigns the fields by parameter
 * position. inflate() builds kind 2 from dialog_video_filter by looking up eighteen children in a
 * fixed order and throwing on the first one absent. getRoot() casts whichever field holds that
 * kind's root, so a constructor and its getRoot() case must agree. For kind 5 the constructor also
 * fills three mutable fields, which other kinds leave null.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ViewButton;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaLineBoxTextView;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaResultTileView;
import com.belmevex.heyjapan.view.FlowLayout;
import com.belmevex.heyjapan.view.messages.MessageInput;
import com.belmevex.heyjapan.view.messages.MessagesList;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.AppBarLayout;

import pl.droidsonroids.gif.GifImageView;

public final class ScreenLayoutBinding implements ViewBinding {
    // Tells which of the shared layouts this instance binds; getRoot() picks the root view by it.
    public final int layoutKind;
    /**
     * Root for kinds 0, 2 and 3 only; kinds 1, 4 and 5 put an ordinary child here (an ImageView, a
     * TextButton, an ImageButton).
     */
    public final View rootView;
    /**
     * Typed TextButton because each constructor here passes a TextButton in this position.
     */
    public final TextButton actionButton;
    public final View appBar;
    public final View backButton;
    public final View flowContainer;
    public final View flowContainerSecondary;
    public final View footerView;
    /**
     * Each constructor passes a LinearLayout here; for kinds 1 and 4 it is the root, so getRoot()
     * returns it without a cast.
     */
    public final LinearLayout contentLayout;
    public final View listContainer;
    /**
     * Typed Object because kind 1 stores a nested SectionBinding here rather than a view; other
     * kinds store a LinearLayout, a LinearButton or a result tile view.
     */
    public final Object leftPanel;
    public final View messagesView;
    public final View headerLayout;
    public final View nextButton;
    /**
     * For kind 5 this is the LinearButton root, which getRoot()'s default case casts back to
     * LinearButton.
     */
    public final LinearLayout primaryButton;
    public final View secondaryView;
    public final TextView subtitleText;
    public final TextView titleText;
    public final Object rightPanel;
    public final View tileView;
    /** Kind 5 only (WordAdapter's word row): its word-detail and example-result buttons and the row button. */
    public View detailButton;
    /**
     * Among the constructors here only kind 5 assigns these three, so for every other kind they
     * remain null.
     */
    public View resultButton;
    public View itemButton;

    // a constructor moved to app.ui.binding.ScreenLayoutVariant1Binding (nothing creates it).

    public ScreenLayoutBinding(
            ConstraintLayout rootView,
            FrameButton flowContainer,
            ImageButton backButton,
            TextButton actionButton,
            com.nex3z.flowlayout.FlowLayout listContainer,
            ImageButton nextButton,
            ImageButton appBar,
            MessageInput footerView,
            ImageButton flowContainerSecondary,
            GifImageView secondaryView,
            MessagesList messagesView,
            LinearLayout contentLayout,
            ConstraintLayout headerLayout,
            TextView titleText,
            TextView subtitleText,
            LinearButton primaryButton,
            RelativeLayout tileView,
            LinearLayout leftPanel,
            LinearButton rightPanel
    ) {
        // Kind 3: rootView, the first ConstraintLayout, is the root; headerLayout holds a second
        // ConstraintLayout.
        this.layoutKind = 3;
        this.rootView = rootView;
        this.flowContainer = flowContainer;
        this.backButton = backButton;
        this.actionButton = actionButton;
        this.listContainer = listContainer;
        this.nextButton = nextButton;
        this.appBar = appBar;
        this.footerView = footerView;
        this.flowContainerSecondary = flowContainerSecondary;
        this.secondaryView = secondaryView;
        this.messagesView = messagesView;
        this.contentLayout = contentLayout;
        this.headerLayout = headerLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.primaryButton = primaryButton;
        this.tileView = tileView;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
    }

    public ScreenLayoutBinding(
            LinearLayout contentLayout,
            ImageButton backButton,
            ImageView rootView,
            ImageButton nextButton,
            TextButton actionButton,
            EditText listContainer,
            RecyclerView messagesView,
            RecyclerView headerLayout,
            RecyclerView appBar,
            RecyclerView footerView,
            NestedScrollView tileView,
            TextView titleText,
            TextView subtitleText,
            LinearLayout flowContainer,
            View secondaryView,
            LinearLayout flowContainerSecondary,
            LinearLayout primaryButton,
            SectionBinding leftPanel,
            SectionBinding rightPanel
    ) {
        // Kind 1: the root is contentLayout, while rootView holds an ImageView; leftPanel and
        // rightPanel hold nested SectionBinding objects, not views.
        this.layoutKind = 1;
        this.contentLayout = contentLayout;
        this.backButton = backButton;
        this.rootView = rootView;
        this.nextButton = nextButton;
        this.actionButton = actionButton;
        this.listContainer = listContainer;
        this.messagesView = messagesView;
        this.headerLayout = headerLayout;
        this.appBar = appBar;
        this.footerView = footerView;
        this.tileView = tileView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.flowContainer = flowContainer;
        this.secondaryView = secondaryView;
        this.flowContainerSecondary = flowContainerSecondary;
        this.primaryButton = primaryButton;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
    }

    public ScreenLayoutBinding(
            FrameLayout rootView,
            TextButton actionButton,
            TextButton footerView,
            FlexboxLayout listContainer,
            FlexboxLayout appBar,
            FlexboxLayout backButton,
            ImageView nextButton,
            ImageView flowContainer,
            ImageView flowContainerSecondary,
            TextView titleText,
            TextView subtitleText,
            TextView messagesView,
            LinearLayout contentLayout,
            LinearLayout headerLayout,
            LinearButton primaryButton,
            View secondaryView,
            LinearLayout tileView,
            LinearLayout leftPanel,
            LinearLayout rightPanel
    ) {
        // Kind 2, built by inflate(): rootView is the FrameLayout root of dialog_video_filter.
        this.layoutKind = 2;
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.footerView = footerView;
        this.listContainer = listContainer;
        this.appBar = appBar;
        this.backButton = backButton;
        this.nextButton = nextButton;
        this.flowContainer = flowContainer;
        this.flowContainerSecondary = flowContainerSecondary;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.messagesView = messagesView;
        this.contentLayout = contentLayout;
        this.headerLayout = headerLayout;
        this.primaryButton = primaryButton;
        this.secondaryView = secondaryView;
        this.tileView = tileView;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
    }

    public ScreenLayoutBinding(
            LinearLayout contentLayout,
            FrameButton flowContainer,
            TextButton actionButton,
            TextButton footerView,
            TextButton rootView,
            ImageView listContainer,
            ImageView appBar,
            LinearButton primaryButton,
            LinearLayout backButton,
            FrameLayout nextButton,
            LinearButton flowContainerSecondary,
            LinearLayout secondaryView,
            RecyclerView messagesView,
            BelmeRiaLineBoxTextView headerLayout,
            BelmeRiaLineBoxTextView tileView,
            BelmeRiaLineBoxTextView titleText,
            BelmeRiaLineBoxTextView subtitleText,
            BelmeRiaResultTileView leftPanel,
            BelmeRiaResultTileView rightPanel
    ) {
        // Kind 4: contentLayout is the root; rootView here holds a TextButton, so getRoot() must
        // not read it for this kind.
        this.layoutKind = 4;
        this.contentLayout = contentLayout;
        this.flowContainer = flowContainer;
        this.actionButton = actionButton;
        this.footerView = footerView;
        this.rootView = rootView;
        this.listContainer = listContainer;
        this.appBar = appBar;
        this.primaryButton = primaryButton;
        this.backButton = backButton;
        this.nextButton = nextButton;
        this.flowContainerSecondary = flowContainerSecondary;
        this.secondaryView = secondaryView;
        this.messagesView = messagesView;
        this.headerLayout = headerLayout;
        this.tileView = tileView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
    }

    public ScreenLayoutBinding(
            LinearButton primaryButton,
            ImageButton backButton,
            ImageButton nextButton,
            ImageButton rootView,
            ImageButton listContainer,
            ImageButton appBar,
            ImageButton footerView,
            FlowLayout flowContainer,
            FlowLayout flowContainerSecondary,
            LinearLayout contentLayout,
            TextButton actionButton,
            TextView titleText,
            TextView subtitleText,
            TextView messagesView,
            TextView headerLayout,
            ViewButton tileView,
            LinearButton leftPanel,
            View secondaryView,
            LinearLayout rightPanel
    ) {
        this.layoutKind = 5;
        this.primaryButton = primaryButton;
        // The same appBar, footerView and leftPanel views are also stored in detailButton,
        // resultButton and itemButton, so each is reachable through two fields.
        this.detailButton = appBar;
        this.resultButton = footerView;
        this.itemButton = leftPanel;
        this.backButton = backButton;
        this.nextButton = nextButton;
        this.rootView = rootView;
        this.listContainer = listContainer;
        this.appBar = appBar;
        this.footerView = footerView;
        this.flowContainer = flowContainer;
        this.flowContainerSecondary = flowContainerSecondary;
        this.contentLayout = contentLayout;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.messagesView = messagesView;
        this.headerLayout = headerLayout;
        this.tileView = tileView;
        this.leftPanel = leftPanel;
        this.secondaryView = secondaryView;
        this.rightPanel = rightPanel;
    }

    @Override
    public final View getRoot() {
        // Kinds 1 and 4 return contentLayout uncast since it is already a LinearLayout; every
        // value without its own case, kind 5 among them, falls to the default and casts
        // primaryButton to LinearButton.
        switch (layoutKind) {
            case 0:
                return (CoordinatorLayout) rootView;
            case 1:
                return contentLayout;
            case 2:
                return (FrameLayout) rootView;
            case 3:
                return (ConstraintLayout) rootView;
            case 4:
                return contentLayout;
            default:
                return (LinearButton) primaryButton;
        }
    }

    /** Kind 2: inflates dialog_video_filter (the video filter popup); throws naming the first missing view. */
    public static ScreenLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the caller decides; parent still supplies layout params
        // and must be non-null when attachToParent is true.
        View root = inflater.inflate(com.belmevex.heyjapan.R.layout.dialog_video_filter, parent, false);
        if (attachToParent) parent.addView(root);
        // Order is positional: v[k] is constructor argument k+2, the root being argument 1. So
        // v[0], video_filter_apply, becomes actionButton, v[1], video_filter_close, becomes
        // footerView, and v[2] to v[4] are the three FlexboxLayouts.
        int[] ids = {
                com.belmevex.heyjapan.R.id.video_filter_apply, com.belmevex.heyjapan.R.id.video_filter_close,
                com.belmevex.heyjapan.R.id.id_7f0a0523, com.belmevex.heyjapan.R.id.id_7f0a0524, com.belmevex.heyjapan.R.id.video_filter_access_chips,
                com.belmevex.heyjapan.R.id.video_filter_difficulty_arrow, com.belmevex.heyjapan.R.id.video_filter_topic_arrow, com.belmevex.heyjapan.R.id.video_filter_access_arrow,
                com.belmevex.heyjapan.R.id.video_filter_difficulty_summary, com.belmevex.heyjapan.R.id.video_filter_topic_summary, com.belmevex.heyjapan.R.id.video_filter_access_summary,
                com.belmevex.heyjapan.R.id.video_filter_difficulty_header, com.belmevex.heyjapan.R.id.video_filter_difficulty_section,
                com.belmevex.heyjapan.R.id.video_filter_panel, com.belmevex.heyjapan.R.id.video_filter_backdrop,
                com.belmevex.heyjapan.R.id.video_filter_topic_header, com.belmevex.heyjapan.R.id.video_filter_topic_section, com.belmevex.heyjapan.R.id.video_filter_access_header,
        };
        View[] v = new View[ids.length];
        for (int k = 0; k < ids.length; k++) {
            v[k] = androidx.viewbinding.ViewBindings.findChildViewById(root, ids[k]);
            // The first null ends the loop and names its resource; views already found are
            // discarded.
            if (v[k] == null) throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(ids[k])));
        }
        // The root must be a FrameLayout. The three arrows land in nextButton, flowContainer and
        // flowContainerSecondary, and the summaries in titleText, subtitleText and messagesView.
        // v[13], the panel, must be a LinearButton for primaryButton; v[14], the backdrop, is kept
        // as a plain View in secondaryView; and the topic header, topic section and access header
        // fill tileView, leftPanel and rightPanel.
        return new ScreenLayoutBinding((FrameLayout) root, (TextButton) v[0], (TextButton) v[1], (FlexboxLayout) v[2], (FlexboxLayout) v[3], (FlexboxLayout) v[4],
                (ImageView) v[5], (ImageView) v[6], (ImageView) v[7], (TextView) v[8], (TextView) v[9], (TextView) v[10],
                (LinearLayout) v[11], (LinearLayout) v[12], (LinearButton) v[13], v[14], (LinearLayout) v[15], (LinearLayout) v[16], (LinearLayout) v[17]);
    }
}
