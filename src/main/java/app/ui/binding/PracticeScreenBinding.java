/*
 * Holds the views of four practice-related layouts in one view binding, selected by the
 * constructor used. Each constructor sets layoutVariant to 0, 1, 2 or 4 and spreads its views over
 * fields typed View or Object, so a field's content depends entirely on that variant. getRoot
 * casts the field that the chosen constructor filled with its root. The accessor methods at the
 * end name the variant 0 slots, and their casts hold only for that variant.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.heyjapan.clean_architecture.core.ui.banner.TopStatusBannerView;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.view_group.FlowLayout;
import com.belmevex.heyjapan.clean_architecture.core.ui.write_stroke.WriteStrokeView;
import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.ui.GamificationCounterView;
import com.belmevex.heyjapan.clean_architecture.feature.home_learning.presentation.ui.HomeLearningBannerView;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.appbar.AppBarLayout;

import de.hdodenhof.circleimageview.CircleImageView;


public final class PracticeScreenBinding implements ViewBinding {

    /**
     * The constructors set 1, 4, 2 and 0 in declaration order, and getRoot's switch is keyed on
     * this value.
     */
    public final int layoutVariant;
    /**
     * Named after the variant 1 root but typed View: in variant 4 it is a non-root LinearLayout,
     * in variant 2 a plain View and in variant 0 the name field's container LinearLayout.
     */
    public final View linearLayout;
    public final View imageButton;
    public final View textButton;
    public final View containerLayout;
    public final View parentLayout;
    public final View actionButton;
    public final View inputView;
    public final View avatarView;
    public final View iconView;
    public final View secondaryIconView;
    /**
     * The slot fields are Object because variant 0 stores binding objects in them (ButtonBinding,
     * ToolbarBinding, TextLayoutBinding, MultiViewBinding), while the other variants store views
     * such as RecyclerViews or TextViews.
     */
    public final Object firstSlot;
    public final Object secondSlot;
    public final Object thirdSlot;
    public final Object fourthSlot;
    public final View titleView;
    public final Object subtitleSlot;
    public final Object captionSlot;
    public final Object labelSlot;
    public final Object detailSlot;
    public final Object footerSlot;

    /**
     * Binds variant 1, rooted at a LinearLayout. The eight TextButtons fill textButton through
     * secondaryIconView in order, so fields named containerLayout and parentLayout hold buttons
     * here, and the WriteStrokeView ends up in footerSlot.
     */
    public PracticeScreenBinding(LinearLayout linearLayout,
            ImageButton imageButton,
            TextButton textButton,
            TextButton textButton2,
            TextButton textButton3,
            TextButton textButton4,
            TextButton textButton5,
            TextButton textButton6,
            TextButton textButton7,
            TextButton textButton8,
            FrameButton frameButton,
            RecyclerView recyclerView,
            RecyclerView recyclerView2,
            ScrollView scrollView,
            TextView textView,
            TextView textView2,
            TextView textView3,
            TextView textView4,
            FrameLayout frameLayout,
            WriteStrokeView writeStrokeView) {
        this.layoutVariant = 1;
        this.linearLayout = linearLayout;
        this.imageButton = imageButton;
        this.textButton = textButton;
        this.containerLayout = textButton2;
        this.parentLayout = textButton3;
        this.actionButton = textButton4;
        this.inputView = textButton5;
        this.avatarView = textButton6;
        this.iconView = textButton7;
        this.secondaryIconView = textButton8;
        this.firstSlot = frameButton;
        this.secondSlot = recyclerView;
        this.thirdSlot = recyclerView2;
        this.fourthSlot = scrollView;
        this.titleView = textView;
        this.subtitleSlot = textView2;
        this.captionSlot = textView3;
        this.labelSlot = textView4;
        this.detailSlot = frameLayout;
        this.footerSlot = writeStrokeView;
    }

    /**
     * Casts the root per variant: 0 and the default read containerLayout (ConstraintLayout or
     * NestedScrollView), 1 reads linearLayout, and 2 reads parentLayout as a RelativeLayout.
     * Example: the second constructor sets 4, which no case matches, so the default casts
     * containerLayout, where that constructor put its NestedScrollView. A field and variant that
     * did not match would throw ClassCastException.
     */
    @Override
    public final View getRoot() {
        switch (this.layoutVariant) {
            case 0:
                return (ConstraintLayout) this.containerLayout;
            case 1:
                return (LinearLayout) this.linearLayout;
            case 2:
                return (RelativeLayout) this.parentLayout;
            case 3:
                return (CoordinatorLayout) this.parentLayout;
            default:
                return (NestedScrollView) this.containerLayout;
        }
    }

    /**
     * Binds variant 4, rooted at a NestedScrollView. The two AppCompatEditTexts go to actionButton
     * and inputView, the ProgressBar to fourthSlot and the TopStatusBannerView to footerSlot.
     */
    public PracticeScreenBinding(NestedScrollView nestedScrollView,
            ImageButton imageButton,
            ImageButton imageButton2,
            TextButton textButton,
            AppCompatEditText appCompatEditText,
            AppCompatEditText appCompatEditText2,
            ImageButton imageButton3,
            FlowLayout flowLayout,
            LinearLayout linearLayout,
            LinearLayout linearLayout2,
            LinearLayout linearLayout3,
            LinearLayout linearLayout4,
            FrameLayout frameLayout,
            ProgressBar progressBar,
            TextView textView,
            TextView textView2,
            TextView textView3,
            TextView textView4,
            TextView textView5,
            TopStatusBannerView topStatusBannerView) {
        this.layoutVariant = 4;
        this.containerLayout = nestedScrollView;
        this.imageButton = imageButton;
        // parentLayout holds an ImageButton here; getRoot's default branch, which this variant
        // takes, never reads it.
        this.parentLayout = imageButton2;
        this.textButton = textButton;
        this.actionButton = appCompatEditText;
        this.inputView = appCompatEditText2;
        this.avatarView = imageButton3;
        this.iconView = flowLayout;
        this.linearLayout = linearLayout;
        this.secondaryIconView = linearLayout2;
        this.firstSlot = linearLayout3;
        this.secondSlot = linearLayout4;
        this.thirdSlot = frameLayout;
        this.fourthSlot = progressBar;
        this.titleView = textView;
        this.subtitleSlot = textView2;
        this.captionSlot = textView3;
        this.labelSlot = textView4;
        this.detailSlot = textView5;
        this.footerSlot = topStatusBannerView;
    }

    /**
     * Binds variant 2, rooted at the RelativeLayout in parentLayout. Here containerLayout is an
     * inner ConstraintLayout rather than the root, imageButton holds a CardView, firstSlot a
     * SpinKitView, and thirdSlot and fourthSlot hold TextViews.
     */
    public PracticeScreenBinding(RelativeLayout relativeLayout,
            TextView textView,
            ImageView imageView,
            TextView textView2,
            CardView cardView,
            TextView textView3,
            FrameLayout frameLayout,
            CircleImageView circleImageView,
            ImageView imageView2,
            ConstraintLayout constraintLayout,
            SpinKitView spinKitView,
            RecyclerView recyclerView,
            TextView textView4,
            TextView textView5,
            TextView textView6,
            TextButton textButton,
            TextView textView7,
            TextView textView8,
            View view,
            LinearButton linearButton) {
        this.layoutVariant = 2;
        this.parentLayout = relativeLayout;
        this.titleView = textView;
        this.iconView = imageView;
        this.subtitleSlot = textView2;
        this.imageButton = cardView;
        this.captionSlot = textView3;
        this.inputView = frameLayout;
        this.avatarView = circleImageView;
        this.secondaryIconView = imageView2;
        this.containerLayout = constraintLayout;
        this.firstSlot = spinKitView;
        this.secondSlot = recyclerView;
        this.thirdSlot = textView4;
        this.fourthSlot = textView5;
        this.labelSlot = textView6;
        this.textButton = textButton;
        this.detailSlot = textView7;
        this.footerSlot = textView8;
        this.linearLayout = view;
        this.actionButton = linearButton;
    }

    /**
     * Binds variant 0, the screen that the accessor methods below describe, rooted at
     * containerLayout. Its binding objects go to the Object slots: one ButtonBinding in firstSlot,
     * two ToolbarBindings in secondSlot and thirdSlot, three TextLayoutBindings in fourthSlot,
     * labelSlot and detailSlot, and a MultiViewBinding in footerSlot.
     */
    public PracticeScreenBinding(ConstraintLayout constraintLayout,
            ImageButton imageButton,
            LinearButton linearButton,
            TextButton textButton,
            EditText editText,
            CircleImageView circleImageView,
            ImageView imageView,
            ImageView imageView2,
            ButtonBinding buttonBinding,
            ToolbarBinding toolbarBinding,
            ToolbarBinding toolbarBinding2,
            TextLayoutBinding textLayoutBinding,
            TextLayoutBinding textLayoutBinding2,
            TextLayoutBinding textLayoutBinding3,
            MultiViewBinding multiViewBinding,
            LinearLayout linearLayout,
            ConstraintLayout constraintLayout2,
            TextView textView,
            TextView textView2,
            TextView textView3) {
        this.layoutVariant = 0;
        this.containerLayout = constraintLayout;
        this.imageButton = imageButton;
        this.actionButton = linearButton;
        this.textButton = textButton;
        this.inputView = editText;
        this.avatarView = circleImageView;
        this.iconView = imageView;
        this.secondaryIconView = imageView2;
        this.firstSlot = buttonBinding;
        this.secondSlot = toolbarBinding;
        this.thirdSlot = toolbarBinding2;
        this.fourthSlot = textLayoutBinding;
        this.labelSlot = textLayoutBinding2;
        this.detailSlot = textLayoutBinding3;
        this.footerSlot = multiViewBinding;
        this.linearLayout = linearLayout;
        this.parentLayout = constraintLayout2;
        this.titleView = textView;
        this.subtitleSlot = textView2;
        this.captionSlot = textView3;
    }

    // a constructor moved to app.ui.binding.PracticeScreenVariant3Binding (nothing creates it).

    // Names of the profile screen (variant 0) slots, as ProfileActivity reads them.

    /** The screen root, which hosts the top toast. */
    public View getTopBar() {
        // Only in variant 0 is this the root; in variant 1 it is a TextButton and in variant 2 an
        // inner ConstraintLayout.
        return containerLayout;
    }

    /** The header image, grown by the status bar height. */
    public View getHeaderImage() {
        // Returns whatever iconView holds: an ImageView in variants 0 and 2, a TextButton in
        // variant 1 and a FlowLayout in variant 4.
        return iconView;
    }

    /** The name field's container, whose state flags pick its look. */
    public View getStatusLayout() {
        return linearLayout;
    }

    /** The first settings row (change password). */
    public ToolbarBinding getActionRow() {
        // The cast succeeds only in variant 0; variants 1 and 2 hold a RecyclerView in secondSlot
        // and variant 4 a LinearLayout, and those would throw ClassCastException.
        return (ToolbarBinding) secondSlot;
    }

    /** The second settings row (delete account). */
    public ToolbarBinding getDetailRow() {
        // The same rule applies: thirdSlot is a ToolbarBinding only in variant 0, while variant 1
        // holds a RecyclerView, variant 2 a TextView and variant 4 a FrameLayout.
        return (ToolbarBinding) thirdSlot;
    }
}
