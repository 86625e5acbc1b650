package app.ui.binding;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.view.view_custom.PlaceHolderView;
import info.hoang8f.android.segmented.SegmentedGroup;

/**
 * A constructor of the merged HomeVideoLayoutBinding, moved here because nothing in the tree creates it: its
 * parameter type CheckableView is in no file (the tree's only CheckableView is BelmeRiaFragment7's
 * click action of that name, not a view). The lines are as they stood there; the fields are the
 * ones it sets.
 */
public final class HomeVideoLayoutVariant0Binding {
    public final Object actionButton;
    public final Object backButton;
    public final Object bottomView;
    public final Object contentGroup;
    public final Object descriptionText;
    public final Object extraButtonView;
    public final Object footerView;
    public final Object headerView;
    public final int layoutVariant;
    public final Object listView;
    public final Object nextButton;
    public final Object optionOneView;
    public final Object optionTwoView;
    public final Object panelView;
    public final Object playerContainer;
    public final Object rootGroup;
    public final Object secondaryPanelView;
    public final Object shareButton;
    public final Object speakingTabView;
    public final Object subtitleText;
    public final Object tabsView;
    public final Object titleText;
    public final Object viewStubView;

    /**
     * Variant 0, with a ConstraintLayout root. viewStubView holds a ProgressBar here and the two
     * radio buttons fill optionTwoView and playerContainer. Check layoutVariant before using these
     * fields as their names suggest.
     */
    public HomeVideoLayoutVariant0Binding(ConstraintLayout rootGroup, CheckableView checkableView, TextButton textButton, ImageButton imageButton, ImageButton imageButton2, ImageButton imageButton3, RadioButton radioButton, RadioButton radioButton2, TextButton textButton2, ImageView imageView, ProgressBar progressBar, RecyclerView recyclerView, SegmentedGroup segmentedGroup, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, ConstraintLayout constraintLayout, RelativeLayout relativeLayout, LinearButton linearButton, PlaceHolderView placeHolderView) {
        this.rootGroup = rootGroup;
        this.tabsView = checkableView;
        this.nextButton = textButton;
        this.backButton = imageButton;
        this.shareButton = imageButton2;
        this.optionOneView = imageButton3;
        this.optionTwoView = radioButton;
        this.playerContainer = radioButton2;
        this.actionButton = textButton2;
        this.speakingTabView = imageView;
        this.viewStubView = progressBar;
        this.listView = recyclerView;
        this.panelView = segmentedGroup;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.descriptionText = textView3;
        this.headerView = textView4;
        this.footerView = textView5;
        this.contentGroup = constraintLayout;
        this.secondaryPanelView = relativeLayout;
        this.bottomView = linearButton;
        this.extraButtonView = placeHolderView;
        this.layoutVariant = 0;
    }
}
