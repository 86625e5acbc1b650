/*
 * Holds the views of two layouts behind one set of fields. Variant 1 has a LinearLayout root whose
 * content group is a DualVideoPlayerView; variant 2 has a ConstraintLayout root with buttons, a
 * FlowLayout and a NestedScrollView. Callers pass views they have already found, and each
 * constructor maps them to fields by position and sets layoutVariant, which getRoot uses to pick
 * the root cast. Most fields are typed View, ViewGroup or Object, so the widget behind a field
 * depends on the variant and must be cast accordingly.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ViewButton;
import com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation.ui.VideoSpeakingTabView;
import com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation.ui.VideoSubtitleTabView;
import com.belmevex.heyjapan.view.FlowLayout;
import com.belmevex.heyjapan.view.video.DualVideoPlayerView;
import com.belmevex.heyjapan.view.view_custom.PlaceHolderView;
import com.github.ybq.android.spinkit.SpinKitView;

import info.hoang8f.android.segmented.SegmentedGroup;


public final class HomeVideoLayoutBinding implements ViewBinding {
    /**
     * Set to 1 or 2 by the constructors; getRoot also has a case for 0, which casts to
     * ConstraintLayout like the default.
     */
    public final int layoutVariant;
    public final ViewGroup rootGroup;
    public final ImageButton backButton;
    public final TextButton nextButton;
    public final ImageButton shareButton;
    public final ViewGroup contentGroup;
    public final TextView titleText;
    public final TextButton actionButton;
    public final TextView subtitleText;
    public final TextView descriptionText;
    public final View headerView;
    public final View footerView;
    /**
     * Typed Object because variant 1 stores a LinearLayout here and variant 2 a FrameButton.
     */
    public final Object tabsView;
    public final View optionOneView;
    public final View optionTwoView;
    public final View playerContainer;
    public final View speakingTabView;
    /**
     * Variant 1 stores the ViewStub here and variant 2 a TextButton. Once a ViewStub is inflated
     * it removes itself from the hierarchy, so this reference then no longer points at a view in
     * the tree.
     */
    public final View viewStubView;
    public final ViewGroup listView;
    public final View panelView;
    public final View secondaryPanelView;
    public final View bottomView;
    public final View extraButtonView;

    // a constructor moved to app.ui.binding.HomeVideoLayoutVariant0Binding (nothing creates it).

    public HomeVideoLayoutBinding(LinearLayout rootGroup, ImageButton imageButton, TextButton textButton, ImageButton imageButton2, DualVideoPlayerView dualVideoPlayerView, TextView textView, TextButton textButton2, TextView textView2, TextView textView3, TextView textView4, TextView textView5, LinearLayout linearLayout, LinearLayout linearLayout2, ViewButton viewButton, FrameLayout frameLayout, VideoSpeakingTabView videoSpeakingTabView, ViewStub viewStub, VideoSubtitleTabView videoSubtitleTabView, FrameLayout frameLayout2, ViewButton viewButton2, FrameLayout frameLayout3, ViewButton viewButton3) {
        this.rootGroup = rootGroup;
        this.backButton = imageButton;
        this.nextButton = textButton;
        this.shareButton = imageButton2;
        // contentGroup is a ViewGroup field and accepts the DualVideoPlayerView, so that player is
        // a ViewGroup; listView likewise takes the VideoSubtitleTabView.
        this.contentGroup = dualVideoPlayerView;
        this.titleText = textView;
        this.actionButton = textButton2;
        this.subtitleText = textView2;
        this.descriptionText = textView3;
        this.headerView = textView4;
        this.footerView = textView5;
        this.tabsView = linearLayout;
        this.optionOneView = linearLayout2;
        this.optionTwoView = viewButton;
        this.playerContainer = frameLayout;
        this.speakingTabView = videoSpeakingTabView;
        this.viewStubView = viewStub;
        this.listView = videoSubtitleTabView;
        this.panelView = frameLayout2;
        this.secondaryPanelView = viewButton2;
        this.bottomView = frameLayout3;
        this.extraButtonView = viewButton3;
        this.layoutVariant = 1;
    }

    /**
     * Variant 2 reuses the fields for other widgets: footerView holds the NestedScrollView,
     * bottomView the SpinKitView, and contentGroup a nested ConstraintLayout that is not the root.
     */
    public HomeVideoLayoutBinding(ConstraintLayout rootGroup, TextButton textButton, FrameButton frameButton, TextButton textButton2, ImageButton imageButton, TextButton textButton3, TextButton textButton4, RelativeButton relativeButton, TextButton textButton5, FlowLayout flowLayout, ImageButton imageButton2, ImageView imageView, ImageView imageView2, FrameButton frameButton2, LinearButton linearButton, NestedScrollView nestedScrollView, TextView textView, TextView textView2, TextButton textButton6, TextView textView3, ConstraintLayout constraintLayout, SpinKitView spinKitView, RelativeButton relativeButton2) {
        this.rootGroup = rootGroup;
        this.nextButton = textButton;
        this.tabsView = frameButton;
        this.actionButton = textButton2;
        this.backButton = imageButton;
        this.optionOneView = textButton3;
        this.optionTwoView = textButton4;
        this.playerContainer = relativeButton;
        this.viewStubView = textButton5;
        this.listView = flowLayout;
        this.shareButton = imageButton2;
        this.speakingTabView = imageView;
        this.panelView = imageView2;
        this.headerView = frameButton2;
        this.footerView = nestedScrollView;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.secondaryPanelView = textButton6;
        this.descriptionText = textView3;
        this.contentGroup = constraintLayout;
        this.bottomView = spinKitView;
        this.extraButtonView = relativeButton2;
        this.layoutVariant = 2;
    }

    @Override // ViewBindingHolder
    public final View getRoot() {
        // Variant 1 gets the LinearLayout cast. 0, 2 and any other value get a ConstraintLayout
        // cast, which would throw ClassCastException on the LinearLayout root that variant 1
        // stores.
        int i = this.layoutVariant;
        ViewGroup viewGroup = this.rootGroup;
        switch (i) {
            case 0:
                return (ConstraintLayout) viewGroup;
            case 1:
                return (LinearLayout) viewGroup;
            default:
                return (ConstraintLayout) viewGroup;
        }
    }

}
