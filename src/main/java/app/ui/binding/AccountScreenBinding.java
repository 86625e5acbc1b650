/*
 * Holds the views of three different account screen layouts in one view binding, with
 * layoutVariant recording which layout was bound. Each of the three constructors takes the views
 * of one layout, sets layoutVariant to 0, 1 or 2 and stores every view in a shared field, so one
 * field can hold unrelated views depending on the constructor used. getRoot reads layoutVariant to
 * pick the cast for rootLayout, which holds the screen root in every variant. Callers must know
 * the variant before casting any other field to a concrete type.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.belmevex.heyjapan.clean_architecture.core.ui.banner.TopStatusBannerView;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.view_group.FlowLayout;
import com.belmevex.heyjapan.view.item_question.FuriganaTextView;
import com.belmevex.heyjapan.view.view_custom.PlaceHolderView;
import com.belmevex.heyjapan.view.view_custom.user.AccountBannerTop2View;
import com.belmevex.heyjapan.view.view_custom.user.AccountCertificateView;
import com.belmevex.heyjapan.view.view_custom.user.AccountDailyMissionView;
import com.belmevex.heyjapan.view.view_custom.user.AccountHistoryView;
import com.belmevex.heyjapan.view.view_custom.user.AccountNotebookView;
import com.belmevex.heyjapan.view.view_custom.user.AccountProcessPracticeView;
import com.belmevex.heyjapan.view.view_custom.user.AccountRankView;
import com.belmevex.heyjapan.view.view_custom.user.AccountSectionsView;
import com.belmevex.heyjapan.view.view_custom.user.AccountTheoryView;
import com.belmevex.heyjapan.view.view_custom.user.AccountTipsView;
import com.belmevex.heyjapan.view.view_custom.user.AccountTrophiesView;

import de.hdodenhof.circleimageview.CircleImageView;


public final class AccountScreenBinding implements ViewBinding {

    /**
     * Set only by the constructors: 2 by the first declared, 1 by the second and 0 by the third,
     * so declaration order does not match variant numbers; getRoot and any caller that casts a
     * field rely on it.
     */
    public final int layoutVariant;
    /**
     * Always the first constructor argument: a NestedScrollView in variants 1 and 2, a
     * ConstraintLayout in variant 0.
     */
    public final ViewGroup rootLayout;
    /**
     * Typed Object because variant 0 stores a SimpleLayoutBinding here, which is not a View;
     * variant 1 stores a TextView and variant 2 an AppCompatEditText.
     */
    public final Object headerItem;
    public final ImageButton backButton;
    public final ImageButton menuButton;
    /**
     * This and the other View-typed fields get views of unrelated types per variant: titleButton,
     * for example, is a TextButton in variants 0 and 2 but a LinearLayout in variant 1.
     */
    public final View titleButton;
    /**
     * Declared ViewGroup because each variant's view here is one: a FlowLayout in variant 2, an
     * AccountBannerTop2View in variant 1 and a FrameButton in variant 0; a non-ViewGroup argument
     * here would not compile.
     */
    public final ViewGroup bannerGroup;
    public final View secondaryAction;
    public final ViewGroup firstSection;
    public final ViewGroup secondSection;
    public final View dateView;
    public final View thirdSection;
    public final View pictureView;
    public final View fourthSection;
    public final View fifthSection;
    public final View sixthSection;
    public final View extraAction;
    /**
     * An AppCompatEditText, BelmeRiaBinding or ImageButton, depending on variant.
     */
    public final Object inputItem;
    public final View primaryAction;
    public final View progressView;
    public final TextView firstText;
    public final TextView secondText;
    public final TextView thirdText;
    public final TextView fourthText;
    /**
     * Holds an AppCompatEditText in variant 2, a CircleImageView in variant 1 and a
     * ConstraintLayout in variant 0, so it is an input field only in variant 2; emailField varies
     * the same way, with a NestedScrollView in variant 1.
     */
    public final View nameField;
    public final View secondaryButton;
    /**
     * Typed View: the views stored here (TopStatusBannerView, AccountTrophiesView - a LinearLayout -
     * and PlaceHolderView) share no narrower type.
     */
    public final View overlayFrame;
    public final ViewGroup bottomGroup;
    public final View emailField;

    /**
     * Binds the variant 2 layout, rooted at a NestedScrollView. Each final field must be assigned
     * exactly once here and in the other two constructors, so a new field needs an assignment in
     * all three. The four AppCompatEditText arguments go to nameField, emailField, headerItem and
     * inputItem, in that order.
     */
    public AccountScreenBinding(NestedScrollView nestedScrollView,
            ImageButton imageButton,
            ImageButton imageButton2,
            TextButton textButton,
            AppCompatEditText appCompatEditText,
            AppCompatEditText appCompatEditText2,
            AppCompatEditText appCompatEditText3,
            AppCompatEditText appCompatEditText4,
            ImageButton imageButton3,
            ImageButton imageButton4,
            FlowLayout flowLayout,
            LinearLayout linearLayout,
            LinearLayout linearLayout2,
            LinearLayout linearLayout3,
            LinearLayout linearLayout4,
            LinearLayout linearLayout5,
            LinearLayout linearLayout6,
            LinearLayout linearLayout7,
            LinearLayout linearLayout8,
            FrameLayout frameLayout,
            ProgressBar progressBar,
            TextView textView,
            TextView textView2,
            TextView textView3,
            TextView textView4,
            TextView textView5,
            TextView textView6,
            TopStatusBannerView topStatusBannerView) {
        this.layoutVariant = 2;
        this.rootLayout = nestedScrollView;
        this.backButton = imageButton;
        this.menuButton = imageButton2;
        this.titleButton = textButton;
        this.nameField = appCompatEditText;
        this.emailField = appCompatEditText2;
        this.headerItem = appCompatEditText3;
        this.inputItem = appCompatEditText4;
        this.secondaryAction = imageButton3;
        this.extraAction = imageButton4;
        this.bannerGroup = flowLayout;
        this.firstSection = linearLayout;
        this.secondSection = linearLayout2;
        this.dateView = linearLayout3;
        this.thirdSection = linearLayout4;
        this.pictureView = linearLayout5;
        this.fourthSection = linearLayout6;
        this.fifthSection = linearLayout7;
        this.sixthSection = linearLayout8;
        this.bottomGroup = frameLayout;
        this.progressView = progressBar;
        this.firstText = textView;
        this.secondText = textView2;
        this.thirdText = textView3;
        this.fourthText = textView4;
        // The last two TextViews land in the View-typed fields primaryAction and secondaryButton,
        // so reading them as text needs a cast back to TextView.
        this.primaryAction = textView5;
        this.secondaryButton = textView6;
        this.overlayFrame = topStatusBannerView;
    }

    /**
     * Casts rootLayout by layoutVariant: 0 expects the ConstraintLayout from the third
     * constructor, while 1 and every other value expect the NestedScrollView from the first two.
     * The cast does not change the returned View; it would throw ClassCastException if rootLayout
     * and layoutVariant disagreed, which the constructors prevent by setting both together.
     * Example: the first constructor sets 2, which falls to the default branch and its
     * NestedScrollView.
     */
    @Override
    public final View getRoot() {
        switch (this.layoutVariant) {
            case 0:
                return (ConstraintLayout) this.rootLayout;
            case 1:
                return (NestedScrollView) this.rootLayout;
            default:
                return (NestedScrollView) this.rootLayout;
        }
    }

    /**
     * Binds the variant 1 layout, whose sections are custom account views. Many fields change type
     * from variant 2: pictureView is an ImageView, emailField a second NestedScrollView,
     * titleButton a LinearLayout and progressView an AccountTipsView rather than a ProgressBar.
     */
    public AccountScreenBinding(NestedScrollView nestedScrollView,
            ImageButton imageButton,
            ImageButton imageButton2,
            ImageView imageView,
            CircleImageView circleImageView,
            NestedScrollView nestedScrollView2,
            TextView textView,
            TextView textView2,
            TextView textView3,
            TextView textView4,
            TextView textView5,
            TextView textView6,
            TextView textView7,
            BelmeRiaBinding belmeRiaBinding,
            LinearLayout linearLayout,
            AccountBannerTop2View accountBannerTop2View,
            AccountCertificateView accountCertificateView,
            LinearLayout linearLayout2,
            AccountDailyMissionView accountDailyMissionView,
            AccountHistoryView accountHistoryView,
            AccountNotebookView accountNotebookView,
            AccountProcessPracticeView accountProcessPracticeView,
            AccountRankView accountRankView,
            AccountSectionsView accountSectionsView,
            AccountTheoryView accountTheoryView,
            AccountTipsView accountTipsView,
            AccountTrophiesView accountTrophiesView,
            RelativeButton relativeButton) {
        this.layoutVariant = 1;
        this.rootLayout = nestedScrollView;
        this.backButton = imageButton;
        this.menuButton = imageButton2;
        this.pictureView = imageView;
        this.nameField = circleImageView;
        this.emailField = nestedScrollView2;
        this.firstText = textView;
        this.secondText = textView2;
        this.thirdText = textView3;
        this.fourthText = textView4;
        this.headerItem = textView5;
        this.secondaryAction = textView6;
        this.extraAction = textView7;
        // Here inputItem gets a BelmeRiaBinding, a binding object rather than a view, which is why
        // the field is typed Object.
        this.inputItem = belmeRiaBinding;
        this.titleButton = linearLayout;
        this.bannerGroup = accountBannerTop2View;
        this.firstSection = accountCertificateView;
        this.secondSection = linearLayout2;
        this.dateView = accountDailyMissionView;
        this.thirdSection = accountHistoryView;
        this.fourthSection = accountNotebookView;
        this.fifthSection = accountProcessPracticeView;
        this.sixthSection = accountRankView;
        // From here the section views fill fields named for other roles (primaryAction,
        // secondaryButton, progressView, overlayFrame, bottomGroup), so callers must go by
        // variant, not by field name.
        this.primaryAction = accountSectionsView;
        this.secondaryButton = accountTheoryView;
        this.progressView = accountTipsView;
        this.overlayFrame = accountTrophiesView;
        this.bottomGroup = relativeButton;
    }

    /**
     * Binds the variant 0 layout, rooted at a ConstraintLayout; it is the only variant whose
     * getRoot branch casts to ConstraintLayout. headerItem receives a SimpleLayoutBinding, and the
     * four ImageViews fill pictureView and fourthSection to sixthSection.
     */
    public AccountScreenBinding(ConstraintLayout constraintLayout,
            SimpleLayoutBinding simpleLayoutBinding,
            ImageButton imageButton,
            ImageButton imageButton2,
            TextButton textButton,
            FrameButton frameButton,
            ImageButton imageButton3,
            FrameButton frameButton2,
            RelativeLayout relativeLayout,
            FuriganaTextView furiganaTextView,
            View view,
            ImageView imageView,
            ImageView imageView2,
            ImageView imageView3,
            ImageView imageView4,
            ImageButton imageButton4,
            ImageButton imageButton5,
            LinearButton linearButton,
            ProgressBar progressBar,
            TextView textView,
            TextView textView2,
            TextView textView3,
            TextView textView4,
            ConstraintLayout constraintLayout2,
            LinearButton linearButton2,
            PlaceHolderView placeHolderView,
            FrameLayout frameLayout,
            ConstraintLayout constraintLayout3) {
        this.layoutVariant = 0;
        this.rootLayout = constraintLayout;
        this.headerItem = simpleLayoutBinding;
        this.backButton = imageButton;
        this.menuButton = imageButton2;
        this.titleButton = textButton;
        this.bannerGroup = frameButton;
        this.secondaryAction = imageButton3;
        this.firstSection = frameButton2;
        this.secondSection = relativeLayout;
        this.dateView = furiganaTextView;
        this.thirdSection = view;
        this.pictureView = imageView;
        this.fourthSection = imageView2;
        this.fifthSection = imageView3;
        this.sixthSection = imageView4;
        this.extraAction = imageButton4;
        this.inputItem = imageButton5;
        this.primaryAction = linearButton;
        this.progressView = progressBar;
        this.firstText = textView;
        this.secondText = textView2;
        this.thirdText = textView3;
        this.fourthText = textView4;
        // In this variant nameField and emailField hold the second and third ConstraintLayouts,
        // not input fields.
        this.nameField = constraintLayout2;
        this.secondaryButton = linearButton2;
        this.overlayFrame = placeHolderView;
        this.bottomGroup = frameLayout;
        this.emailField = constraintLayout3;
    }
}
