/*
 * Keeps seven view references for one of many answer-screen layouts, plus a variant number saying
 * which layout they came from. Two constructors take the variant from the caller, and every other
 * constructor fixes its own. Each constructor files its arguments into the shared fields by
 * parameter name, not by position, so the same field holds different widgets from one variant to
 * the next. getRoot reads the variant to pick which field is the layout root and which class to
 * cast it to. The variant and the stored types must agree, or getRoot fails with a
 * ClassCastException.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ConstraintButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.progress.CustomProgressBar;
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.LineHeightTextView;
import com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.speak.PlatinumTouchpointPronLockCardView;
import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.presentation.ui.DravoVexBannerView;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaConveyorBeltView;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaConveyorOrderView;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaGameTopBarView;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaSlashFieldView;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaSlashPromptView;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaTabletScaleLayout;
import com.belmevex.heyjapan.view.CircularProgressBar;
import com.belmevex.heyjapan.view.FlowLayout;
import com.belmevex.heyjapan.view.item_question.FuriganaTextView;
import com.google.android.material.card.MaterialCardView;

public final class FragmentAnswerBinding implements ViewBinding {

    // Selects which layout this binding was created for.
    public final int variant;

    /**
     * Declared as View so one field can hold a ConstraintLayout, RelativeLayout, LinearButton,
     * MaterialCardView or other root; getRoot restores the concrete type per variant. For variants
     * 3 and 22, and 4, 5, 6, 14 and 26 to 28, this field is not the root at all.
     */
    public final View rootView;

    public final View textButton;

    /**
     * Typed Object rather than View, so code reading it must cast to whatever its variant stored:
     * a FlowLayout for 15 and 17, a ProgressBar for 26, a CircularProgressBar for 29, a TextButton
     * for 13.
     */
    public final Object flowLayout;

    /**
     * Doubles as the root for variants 3 and 22, where getRoot casts it to FrameLayout; in variant
     * 22 it is the first FrameLayout passed to that constructor.
     */
    public final View furiganaTextView;

    /**
     * Serves as the root for variants 4, 5, 6, 14 and 26 to 28, which is why the constructors for
     * 4 and 26 to 28 take a LinearLayout in this slot.
     */
    public final View speakerText;

    public final View meaningText;

    /**
     * Also typed Object; holds a RecyclerView for variants 4 and 9, a DravoVexBannerView for 13
     * and a BelmeRiaGameTopBarView for 22, among other types.
     */
    public final Object furiganaCard;

    /**
     * The caller supplies the variant, so it must pass views whose types match that variant's
     * getRoot case; for example, variant 2 needs rootView to be a RelativeLayout.
     */
    public FragmentAnswerBinding(ViewGroup rootView, View textButton, View flowLayout, View furiganaTextView,
            View speakerText, View meaningText, View furiganaCard, int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.textButton = textButton;
        this.flowLayout = flowLayout;
        this.furiganaTextView = furiganaTextView;
        this.speakerText = speakerText;
        this.meaningText = meaningText;
        this.furiganaCard = furiganaCard;
    }

    @Override
    public final View getRoot() {
        // Worked case: a binding from the variant 27 constructor gets speakerText, its first
        // LinearLayout argument, as root, while the LinearLayout passed third sits in rootView and
        // is not returned. Any value from 29 upward, or below 0, falls to the default, which needs
        // a LinearButton in rootView, as the variant 29 constructor provides.
        switch (variant) {
            case 0:
                return (ConstraintLayout) rootView;
            case 1:
                return (ConstraintLayout) rootView;
            case 2:
                return (RelativeLayout) rootView;
            case 3:
                return (FrameLayout) furiganaTextView;
            case 4:
                return (LinearLayout) speakerText;
            case 5:
                return (LinearLayout) speakerText;
            case 6:
                return (LinearLayout) speakerText;
            case 7:
                return (LinearButton) rootView;
            case 8:
                return (LinearButton) rootView;
            case 9:
                return (ConstraintButton) rootView;
            case 10:
                return (RelativeButton) rootView;
            case 11:
                return (LinearButton) rootView;
            case 12:
                return (LinearButton) rootView;
            case 13:
                return (LinearButton) rootView;
            case 14:
                return (LinearLayout) speakerText;
            case 15:
                return (ConstraintLayout) rootView;
            case 16:
                return (ConstraintLayout) rootView;
            case 17:
                return (ConstraintLayout) rootView;
            case 18:
                return (ConstraintLayout) rootView;
            case 19:
                return (ConstraintLayout) rootView;
            case 20:
                return (ConstraintLayout) rootView;
            case 21:
                return (ConstraintLayout) rootView;
            case 22:
                return (FrameLayout) furiganaTextView;
            case 23:
                return (BelmeRiaTabletScaleLayout) rootView;
            case 24:
                return (MaterialCardView) rootView;
            case 25:
                return (RelativeButton) rootView;
            case 26:
                return (LinearLayout) speakerText;
            case 27:
                return (LinearLayout) speakerText;
            case 28:
                return (LinearLayout) speakerText;
            default:
                return (LinearButton) rootView;
        }
    }

    /**
     * LinearLayout is a subtype of ViewGroup and the remaining parameters are all View, so a call
     * whose first argument is statically a LinearLayout resolves here rather than to the
     * constructor above, and that argument lands in speakerText, not rootView. That suits variants
     * whose getRoot case returns speakerText, such as 5, 6 or 14; with any other variant, getRoot
     * reads rootView instead.
     */
    public FragmentAnswerBinding(LinearLayout speakerText, View rootView, View textButton, View flowLayout,
            View furiganaTextView, View meaningText, View furiganaCard, int variant) {
        this.variant = variant;
        this.speakerText = speakerText;
        this.rootView = rootView;
        this.textButton = textButton;
        this.flowLayout = flowLayout;
        this.furiganaTextView = furiganaTextView;
        this.meaningText = meaningText;
        this.furiganaCard = furiganaCard;
    }

    /**
     * The first RelativeButton becomes the root through getRoot case 25; the second RelativeButton
     * goes to furiganaCard.
     */
    public FragmentAnswerBinding(RelativeButton rootView, ImageView textButton, TextView meaningText,
            TextView flowLayout, TextView furiganaTextView, TextView speakerText, RelativeButton furiganaCard) {
        this.variant = 25;
        this.rootView = rootView;
        this.textButton = textButton;
        this.meaningText = meaningText;
        this.flowLayout = flowLayout;
        this.furiganaTextView = furiganaTextView;
        this.speakerText = speakerText;
        this.furiganaCard = furiganaCard;
    }

    /**
     * A MaterialCardView root plus six TextViews; meaningText is the second argument and
     * textButton the third, not the other way round.
     */
    public FragmentAnswerBinding(MaterialCardView rootView, TextView meaningText, TextView textButton,
            TextView flowLayout, TextView furiganaTextView, TextView speakerText, TextView furiganaCard) {
        this.variant = 24;
        this.rootView = rootView;
        this.meaningText = meaningText;
        this.textButton = textButton;
        this.flowLayout = flowLayout;
        this.furiganaTextView = furiganaTextView;
        this.speakerText = speakerText;
        this.furiganaCard = furiganaCard;
    }

    /**
     * Differs from the variant 26 constructor only in its fourth parameter type: a TextView there
     * selects this variant 27, and a ProgressBar selects 26. Both make speakerText, the first
     * argument, the root.
     */
    public FragmentAnswerBinding(LinearLayout speakerText, ImageView textButton, LinearLayout rootView,
            TextView meaningText, TextView flowLayout, TextView furiganaTextView, TextView furiganaCard) {
        this.variant = 27;
        this.speakerText = speakerText;
        this.textButton = textButton;
        this.rootView = rootView;
        this.meaningText = meaningText;
        this.flowLayout = flowLayout;
        this.furiganaTextView = furiganaTextView;
        this.furiganaCard = furiganaCard;
    }

    // the variant 3 constructor moved to app.ui.binding.PagerAnswerLayoutBinding (nothing creates it).

    public FragmentAnswerBinding(LinearLayout speakerText, ImageView textButton, LinearLayout rootView,
            ProgressBar flowLayout, TextView meaningText, TextView furiganaTextView, TextView furiganaCard) {
        // The ProgressBar lands in flowLayout, so code reading flowLayout for variant 26 casts it
        // back to ProgressBar.
        this.variant = 26;
        this.speakerText = speakerText;
        this.textButton = textButton;
        this.rootView = rootView;
        this.flowLayout = flowLayout;
        this.meaningText = meaningText;
        this.furiganaTextView = furiganaTextView;
        this.furiganaCard = furiganaCard;
    }

    /**
     * Two FrameLayouts arrive here: the first goes to furiganaTextView and becomes the root
     * through getRoot case 22, while the third argument is kept in rootView.
     */
    public FragmentAnswerBinding(FrameLayout furiganaTextView, LinearLayout speakerText, FrameLayout rootView,
            BelmeRiaConveyorOrderView textButton, View flowLayout, BelmeRiaConveyorBeltView meaningText,
            BelmeRiaGameTopBarView furiganaCard) {
        this.variant = 22;
        this.furiganaTextView = furiganaTextView;
        this.speakerText = speakerText;
        this.rootView = rootView;
        this.textButton = textButton;
        this.flowLayout = flowLayout;
        this.meaningText = meaningText;
        this.furiganaCard = furiganaCard;
    }

    /**
     * The ImageButton is stored in rootView, but the root is speakerText, per getRoot case 4.
     */
    public FragmentAnswerBinding(LinearLayout speakerText, ImageButton rootView, TextButton textButton,
            TextButton flowLayout, RecyclerView furiganaCard, TextView meaningText, FrameLayout furiganaTextView) {
        this.variant = 4;
        this.speakerText = speakerText;
        this.rootView = rootView;
        this.textButton = textButton;
        this.flowLayout = flowLayout;
        this.furiganaCard = furiganaCard;
        this.meaningText = meaningText;
        this.furiganaTextView = furiganaTextView;
    }

    /**
     * No getRoot case names 29, so this binding uses the default branch, which casts rootView to
     * LinearButton, the type this constructor requires.
     */
    public FragmentAnswerBinding(LinearButton rootView, TextButton textButton, CircularProgressBar flowLayout,
            TextView meaningText, TextView furiganaTextView, TextView speakerText, LinearButton furiganaCard) {
        this.variant = 29;
        this.rootView = rootView;
        this.textButton = textButton;
        this.flowLayout = flowLayout;
        this.meaningText = meaningText;
        this.furiganaTextView = furiganaTextView;
        this.speakerText = speakerText;
        this.furiganaCard = furiganaCard;
    }

    /**
     * The FuriganaTextView goes to the field of the same name and the FlowLayout to flowLayout;
     * getRoot case 17 returns the ConstraintLayout root.
     */
    public FragmentAnswerBinding(
            ConstraintLayout rootView,
            TextButton textButton,
            FlowLayout flowLayout,
            FuriganaTextView furiganaTextView,
            TextView meaningText,
            TextView speakerText,
            ConstraintLayout furiganaCard
    ) {
        this.variant = 17;
        this.rootView = rootView;
        this.textButton = textButton;
        this.flowLayout = flowLayout;
        this.furiganaTextView = furiganaTextView;
        this.meaningText = meaningText;
        this.speakerText = speakerText;
        this.furiganaCard = furiganaCard;
    }

    /**
     * The root is speakerText (case 28); the two FrameLayouts go to furiganaTextView and rootView,
     * and furiganaCard accepts any View.
     */
    public FragmentAnswerBinding(LinearLayout speakerText, FrameLayout furiganaTextView, FrameLayout rootView,
            LineHeightTextView textButton, LineHeightTextView flowLayout, LineHeightTextView meaningText,
            View furiganaCard) {
        this.variant = 28;
        this.speakerText = speakerText;
        this.furiganaTextView = furiganaTextView;
        this.rootView = rootView;
        this.textButton = textButton;
        this.flowLayout = flowLayout;
        this.meaningText = meaningText;
        this.furiganaCard = furiganaCard;
    }

    /**
     * Two FlowLayouts: the first fills flowLayout and the second furiganaTextView; the ImageButton
     * goes to furiganaCard.
     */
    public FragmentAnswerBinding(ConstraintLayout rootView, TextButton textButton, FlowLayout flowLayout,
            FlowLayout furiganaTextView, ImageButton furiganaCard, LinearLayout speakerText, TextView meaningText) {
        this.variant = 15;
        this.rootView = rootView;
        this.textButton = textButton;
        this.flowLayout = flowLayout;
        this.furiganaTextView = furiganaTextView;
        this.furiganaCard = furiganaCard;
        this.speakerText = speakerText;
        this.meaningText = meaningText;
    }

    /**
     * Argument order differs from field order here: the TextButton is stored in flowLayout, the
     * ImageView in textButton, the EditText in furiganaTextView and the ProgressBar in
     * speakerText, so readers of variant 13 must cast accordingly.
     */
    public FragmentAnswerBinding(LinearButton rootView, TextButton flowLayout, EditText furiganaTextView,
            ImageView textButton, ProgressBar speakerText, TextView meaningText,
            DravoVexBannerView furiganaCard) {
        this.variant = 13;
        this.rootView = rootView;
        this.flowLayout = flowLayout;
        this.furiganaTextView = furiganaTextView;
        this.textButton = textButton;
        this.speakerText = speakerText;
        this.meaningText = meaningText;
        this.furiganaCard = furiganaCard;
    }

    /**
     * Four LinearButtons fill rootView, flowLayout, furiganaTextView and furiganaCard; the first
     * one is the root, per case 7.
     */
    public FragmentAnswerBinding(LinearButton rootView, LinearButton flowLayout, LinearButton furiganaTextView,
            LinearButton furiganaCard, LinearLayout speakerText, ImageView textButton, TextView meaningText) {
        this.variant = 7;
        this.rootView = rootView;
        this.flowLayout = flowLayout;
        this.furiganaTextView = furiganaTextView;
        this.furiganaCard = furiganaCard;
        this.speakerText = speakerText;
        this.textButton = textButton;
        this.meaningText = meaningText;
    }

    /**
     * A ConstraintButton root for case 9; two more ConstraintButtons go to furiganaTextView and
     * speakerText, and the RecyclerView goes to furiganaCard.
     */
    public FragmentAnswerBinding(ConstraintButton rootView, TextButton textButton, TextButton flowLayout,
            ConstraintButton furiganaTextView, ConstraintButton speakerText, RecyclerView furiganaCard,
            TextView meaningText) {
        this.variant = 9;
        this.rootView = rootView;
        this.textButton = textButton;
        this.flowLayout = flowLayout;
        this.furiganaTextView = furiganaTextView;
        this.speakerText = speakerText;
        this.furiganaCard = furiganaCard;
        this.meaningText = meaningText;
    }

    /**
     * Sets variant 23. getRoot casts the root back to BelmeRiaTabletScaleLayout.
     */
    public FragmentAnswerBinding(BelmeRiaTabletScaleLayout rootView, LinearLayout speakerText,
            LinearLayout textButton, BelmeRiaGameTopBarView flowLayout,
            BelmeRiaSlashFieldView furiganaTextView, BelmeRiaSlashPromptView meaningText,
            View furiganaCard) {
        this.variant = 23;
        this.rootView = rootView;
        this.speakerText = speakerText;
        this.textButton = textButton;
        this.flowLayout = flowLayout;
        this.furiganaTextView = furiganaTextView;
        this.meaningText = meaningText;
        this.furiganaCard = furiganaCard;
    }

    // the variant 5 constructor moved to app.ui.binding.PronLockAnswerLayoutBinding (nothing creates it).
}
