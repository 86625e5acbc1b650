/*
 * Binds two unrelated layouts onto one shared set of final fields: activity_vocab_notebook_paywall
 * as variant 0 and bottom_sheet_forgot_password as variant 1. Each inflate method inflates its
 * layout and hands the root to its bind method. The bind method looks up every child by id, throws
 * NullPointerException naming the first id it cannot find, and passes the views by position to the
 * matching constructor. That constructor stamps layoutVariant, and getRoot switches on it to cast
 * and return the right root. The field a view lands in is fixed by argument position, not by its
 * name, so callers must know the variant before casting the View and Object fields.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;

import com.belmevex.heyjapan.R;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.widget.NestedScrollView;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ConstraintButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaFitRowLayout;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaLineBoxTextView;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaTabletScaleLayout;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.base.BelmeRiaBackdropView;
import com.belmevex.heyjapan.view.view_custom.user.AccountBannerTop2View;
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


public final class AccountLayoutBinding implements ViewBinding {
    /**
     * 0 when built by the constructor bindPaywall uses and 1 when built by the one
     * bindForgotPassword uses. getRoot switches on it, and callers need it to know which widget
     * type each shared field holds: for example, historyView is an ImageView in variant 0 but an
     * EditText in variant 1.
     */
    public final int layoutVariant;
    /**
     * This is typed Object because it holds a NestedScrollView in variants 0 and 2 and a
     * MultiLayoutBinding (a password field) in variant 1.
     */
    public final Object scrollView;
    /**
     * The root in both variants built here: a BelmeRiaTabletScaleLayout in variant 0 and a
     * ConstraintButton in variant 1, which is why getRoot can cast it for those two values.
     */
    public final View closeView;
    public final View titleBar;
    public final View avatarView;
    public final View progressRing;
    public final View bodyView;
    public final TextView nameText;
    public final TextView levelText;
    public final TextView scoreText;
    public final View footerButton;
    /**
     * Typed Object because variant 0 stores the paywall_more_offers FrameLayout here and variant 1
     * the LinearButton found at forgot_password_logout_row, so a caller must cast according to
     * layoutVariant.
     */
    public final Object notebookButton;
    public final LinearLayout historyGroup;
    public final View bannerView;
    public final LinearLayout rankGroup;
    public final View dailyMissionView;
    public final View historyView;
    public final View notebookView;
    /**
     * Typed ViewGroup so it can hold the paywall_countdown_row LinearLayout in variant 0 and the
     * forgot_password_flipper ViewFlipper in variant 1.
     */
    public final ViewGroup processPracticeView;
    public final View rankView;
    /**
     * In variant 0 this is the paywall_countdown_hours text view; in variant 1 it is the binding
     * of the forgot_password_new_field include, so it is not a View there and must be cast to
     * MultiLayoutBinding.
     */
    public final Object sectionsView;
    public final TextView theoryText;
    public final View tipsView;
    public final View trophiesView;
    public final View trophyButton;
    public final View tabletScaleView;

    /**
     * Variant 0 constructor, called by bindPaywall. Arguments are assigned by position only, so
     * swapping two arguments of the same type compiles but puts views in the wrong fields.
     * imageView2 and imageView3 go to dailyMissionView and historyView, and the countdown hours,
     * minutes and seconds views end up in sectionsView, theoryText and trophiesView.
     */
    public AccountLayoutBinding(BelmeRiaTabletScaleLayout belmeRiaTabletScaleLayout, FrameLayout frameLayout, BelmeRiaFitRowLayout belmeRiaFitRowLayout, ImageView imageView, ImageView imageView2, ImageView imageView3, FrameLayout frameLayout2, LinearLayout linearLayout, LinearLayout linearLayout2, FrameLayout frameLayout3, FrameLayout frameLayout4, LinearLayout linearLayout3, FrameLayout frameLayout5, LinearLayout linearLayout4, LinearLayout linearLayout5, NestedScrollView nestedScrollView, TextView textView, BelmeRiaLineBoxTextView belmeRiaLineBoxTextView, BelmeRiaLineBoxTextView belmeRiaLineBoxTextView2, BelmeRiaLineBoxTextView belmeRiaLineBoxTextView3, TextView textView2, TextView textView3, BelmeRiaLineBoxTextView belmeRiaLineBoxTextView4, BelmeRiaLineBoxTextView belmeRiaLineBoxTextView5, BelmeRiaBackdropView belmeRiaBackdropView) {
        this.closeView = belmeRiaTabletScaleLayout;
        this.titleBar = frameLayout;
        this.bannerView = belmeRiaFitRowLayout;
        this.avatarView = imageView;
        this.dailyMissionView = imageView2;
        this.historyView = imageView3;
        this.progressRing = frameLayout2;
        this.historyGroup = linearLayout;
        this.rankGroup = linearLayout2;
        this.bodyView = frameLayout3;
        this.footerButton = frameLayout4;
        this.notebookView = linearLayout3;
        this.notebookButton = frameLayout5;
        this.processPracticeView = linearLayout4;
        this.rankView = linearLayout5;
        this.scrollView = nestedScrollView;
        this.nameText = textView;
        this.sectionsView = belmeRiaLineBoxTextView;
        this.theoryText = belmeRiaLineBoxTextView2;
        this.tipsView = belmeRiaLineBoxTextView3;
        this.levelText = textView2;
        this.scoreText = textView3;
        this.trophiesView = belmeRiaLineBoxTextView4;
        this.trophyButton = belmeRiaLineBoxTextView5;
        this.tabletScaleView = belmeRiaBackdropView;
        // Set last; nothing in the constructor reads it, but getRoot relies on it to choose the
        // BelmeRiaTabletScaleLayout cast of closeView.
        this.layoutVariant = 0;
    }

    // a constructor moved to app.ui.binding.AccountUserLayoutVariantBinding (nothing creates it).

    /**
     * Variant 1. The ConstraintButton in closeView is the root. scrollView and sectionsView hold
     * the bindings of the two included password fields (MultiLayoutBinding), not views.
     */
    public AccountLayoutBinding(ConstraintButton closeView, TextButton textButton, TextButton textButton2, TextButton textButton3, LinearButton linearButton, TextButton textButton4, TextButton textButton5, TextButton textButton6, EditText editText, EditText editText2, ViewFlipper viewFlipper, ImageButton imageButton, MultiLayoutBinding animationTask, MultiLayoutBinding animationTask2, FrameLayout frameLayout, LinearLayout linearLayout, LinearLayout linearLayout2, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7, View view) {
        // Variant 1 mapping as filled by bindForgotPassword: the logout label, done, verify code,
        // logout row, submit, send email and change email buttons go to progressRing, bodyView,
        // footerButton, notebookButton, bannerView, avatarView and dailyMissionView. The code and
        // email inputs go to historyView and notebookView, and the rate-limited view goes to
        // tabletScaleView.
        this.closeView = closeView;
        this.progressRing = textButton;
        this.bodyView = textButton2;
        this.footerButton = textButton3;
        this.notebookButton = linearButton;
        this.bannerView = textButton4;
        this.avatarView = textButton5;
        this.dailyMissionView = textButton6;
        this.historyView = editText;
        this.notebookView = editText2;
        this.processPracticeView = viewFlipper;
        this.rankView = imageButton;
        // animationTask is the forgot_password_confirm_field binding and animationTask2 the
        // forgot_password_new_field binding, in the order bindForgotPassword passes them.
        this.scrollView = animationTask;
        this.sectionsView = animationTask2;
        this.titleBar = frameLayout;
        this.historyGroup = linearLayout;
        this.rankGroup = linearLayout2;
        this.nameText = textView;
        this.levelText = textView2;
        this.scoreText = textView3;
        this.theoryText = textView4;
        this.tipsView = textView5;
        this.trophiesView = textView6;
        this.trophyButton = textView7;
        this.tabletScaleView = view;
        this.layoutVariant = 1;
    }

    @Override // ViewBindingHolder
    public final View getRoot() {
        // Chooses the root by layoutVariant: 0 and 1 return closeView under the cast their
        // layout's root type needs, and any other value returns scrollView as a NestedScrollView.
        // A cast that does not match the stored object throws ClassCastException; in variant 1,
        // scrollView holds a MultiLayoutBinding, so only the case 1 branch fits that binding.
        int i = this.layoutVariant;
        Object obj = this.scrollView;
        switch (i) {
            case 0:
                return (BelmeRiaTabletScaleLayout) this.closeView;
            case 1:
                return (ConstraintButton) this.closeView;
            default:
                return (NestedScrollView) obj;
        }
    }


    /**
     * Inflates with a null parent, so the layout root's layout_ attributes have no parent to be
     * resolved against and are dropped. The caller gets an unattached view tree, bound as variant
     * 0.
     */
    public static AccountLayoutBinding inflatePaywall(LayoutInflater inflater) {
        return bindPaywall(inflater.inflate(R.layout.activity_vocab_notebook_paywall, null, false));
    }

    /** Binds activity_vocab_notebook_paywall as variant 0; the root is the tablet scale layout. */
    public static AccountLayoutBinding bindPaywall(View rootView) {
        // Each required child is looked up in turn, and id is reassigned before every lookup so
        // the exception message names the one that failed. The first missing view stops binding:
        // for example, a layout lacking paywall_cta fails right after paywall_title_bar is found,
        // with paywall_cta in the message.
        int id = 0;
        id = R.id.paywall_title_bar;
        FrameLayout titleBar = ViewBindings.findChildViewById(rootView, id);
        if (titleBar == null) {
            // getResourceName turns the numeric id into its package:type/name form for the
            // message; it throws Resources.NotFoundException instead if these resources do not
            // know the id.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.paywall_cta;
        BelmeRiaFitRowLayout bannerView = ViewBindings.findChildViewById(rootView, id);
        if (bannerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.paywall_hero_image;
        ImageView avatarView = ViewBindings.findChildViewById(rootView, id);
        if (avatarView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.paywall_image_2;
        ImageView dailyMissionView = ViewBindings.findChildViewById(rootView, id);
        if (dailyMissionView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.paywall_image_3;
        ImageView historyView = ViewBindings.findChildViewById(rootView, id);
        if (historyView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.paywall_hero_frame;
        FrameLayout progressRing = ViewBindings.findChildViewById(rootView, id);
        if (progressRing == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.paywall_benefits;
        LinearLayout historyGroup = ViewBindings.findChildViewById(rootView, id);
        if (historyGroup == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.paywall_benefits_2;
        LinearLayout rankGroup = ViewBindings.findChildViewById(rootView, id);
        if (rankGroup == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.paywall_body;
        FrameLayout bodyView = ViewBindings.findChildViewById(rootView, id);
        if (bodyView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // paywall_close is stored in footerButton, not closeView; in this variant closeView holds
        // the root.
        id = R.id.paywall_close;
        FrameLayout footerButton = ViewBindings.findChildViewById(rootView, id);
        if (footerButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.paywall_price_row;
        LinearLayout notebookView = ViewBindings.findChildViewById(rootView, id);
        if (notebookView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.paywall_more_offers;
        FrameLayout notebookButton = ViewBindings.findChildViewById(rootView, id);
        if (notebookButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.paywall_countdown_row;
        LinearLayout processPracticeView = ViewBindings.findChildViewById(rootView, id);
        if (processPracticeView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.paywall_countdown_boxes;
        LinearLayout rankView = ViewBindings.findChildViewById(rootView, id);
        if (rankView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The scroll view is kept in scrollView but is not the root for variant 0; getRoot returns
        // the tablet scale layout instead.
        id = R.id.paywall_scroll;
        NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
        if (scrollView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.paywall_sale_badge;
        TextView nameText = ViewBindings.findChildViewById(rootView, id);
        if (nameText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The countdown hours, minutes and seconds go to sectionsView, theoryText and trophiesView
        // respectively, and the countdown label goes to tipsView.
        id = R.id.paywall_countdown_hours;
        BelmeRiaLineBoxTextView sectionsView = ViewBindings.findChildViewById(rootView, id);
        if (sectionsView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.paywall_countdown_minutes;
        BelmeRiaLineBoxTextView theoryText = ViewBindings.findChildViewById(rootView, id);
        if (theoryText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.paywall_countdown_label;
        BelmeRiaLineBoxTextView tipsView = ViewBindings.findChildViewById(rootView, id);
        if (tipsView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.paywall_per_month;
        TextView levelText = ViewBindings.findChildViewById(rootView, id);
        if (levelText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.paywall_price;
        TextView scoreText = ViewBindings.findChildViewById(rootView, id);
        if (scoreText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.paywall_countdown_seconds;
        BelmeRiaLineBoxTextView trophiesView = ViewBindings.findChildViewById(rootView, id);
        if (trophiesView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // paywall_title is stored in trophyButton, and the next lookup, paywall_backdrop, is
        // stored in tabletScaleView.
        id = R.id.paywall_title;
        BelmeRiaLineBoxTextView trophyButton = ViewBindings.findChildViewById(rootView, id);
        if (trophyButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.paywall_backdrop;
        BelmeRiaBackdropView tabletScaleView = ViewBindings.findChildViewById(rootView, id);
        if (tabletScaleView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The root cast runs only after every child was found, and it throws ClassCastException if
        // the inflated root is not a BelmeRiaTabletScaleLayout.
        return new AccountLayoutBinding((BelmeRiaTabletScaleLayout) rootView, titleBar, bannerView, avatarView, dailyMissionView, historyView, progressRing, historyGroup, rankGroup, bodyView, footerButton, notebookView, notebookButton, processPracticeView, rankView, scrollView, nameText, sectionsView, theoryText, tipsView, levelText, scoreText, trophiesView, trophyButton, tabletScaleView);
    }

    /**
     * Inflates bottom_sheet_forgot_password (the forgot-password sheet, ChangePasswordFragment) and
     * binds it as variant 1; the root is the ConstraintButton held in closeView.
     */
    public static AccountLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params from parent
        // without adding the view; the view is added by hand below only when attachToParent is
        // set. A null parent works when attachToParent is false, but makes addView throw
        // NullPointerException when it is true.
        View root = inflater.inflate(R.layout.bottom_sheet_forgot_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attach, so if a required child is missing, the exception is
        // thrown while the root is already inside parent.
        return bindForgotPassword(root);
    }

    /** Binds bottom_sheet_forgot_password as variant 1, each password field as a MultiLayoutBinding. */
    public static AccountLayoutBinding bindForgotPassword(View rootView) {
        // Java evaluates arguments left to right, so children are required in the listed order and
        // the first absent id is the one named in the exception. Each cast throws
        // ClassCastException if a found view has another type. Both password fields are bound
        // through bindPasswordField before the constructor runs, the confirm field first.
        return new AccountLayoutBinding((ConstraintButton) rootView,
                (TextButton) requireView(rootView, R.id.forgot_password_logout_label),
                (TextButton) requireView(rootView, R.id.forgot_password_done),
                (TextButton) requireView(rootView, R.id.forgot_password_verify_code),
                (LinearButton) requireView(rootView, R.id.forgot_password_logout_row),
                (TextButton) requireView(rootView, R.id.forgot_password_submit),
                (TextButton) requireView(rootView, R.id.forgot_password_send_email),
                (TextButton) requireView(rootView, R.id.forgot_password_change_email),
                (EditText) requireView(rootView, R.id.forgot_password_code_input),
                (EditText) requireView(rootView, R.id.forgot_password_email_input),
                (ViewFlipper) requireView(rootView, R.id.forgot_password_flipper),
                (ImageButton) requireView(rootView, R.id.forgot_password_resend_icon),
                bindPasswordField((LinearLayout) requireView(rootView, R.id.forgot_password_confirm_field)),
                bindPasswordField((LinearLayout) requireView(rootView, R.id.forgot_password_new_field)),
                (FrameLayout) requireView(rootView, R.id.forgot_password_title_bar),
                (LinearLayout) requireView(rootView, R.id.forgot_password_code_box),
                (LinearLayout) requireView(rootView, R.id.forgot_password_email_box),
                (TextView) requireView(rootView, R.id.forgot_password_code_sent_to),
                (TextView) requireView(rootView, R.id.forgot_password_resend),
                (TextView) requireView(rootView, R.id.forgot_password_terms),
                (TextView) requireView(rootView, R.id.forgot_password_email_error),
                (TextView) requireView(rootView, R.id.forgot_password_code_error),
                (TextView) requireView(rootView, R.id.forgot_password_new_for),
                (TextView) requireView(rootView, R.id.forgot_password_done_for),
                requireView(rootView, R.id.forgot_password_rate_limited));
    }

    /**
     * One included view_password_field: the input in view1, the field box in view2, the show/hide
     * toggle in button, the label in layout and the error text in textView (variant 1).
     */
    private static MultiLayoutBinding bindPasswordField(LinearLayout field) {
        // Lookups are scoped to this field, so the same password_field ids inside the confirm and
        // new fields resolve to each field's own views rather than to a match elsewhere in the
        // sheet. A missing child throws with the name of that id.
        View input = requireView(field, R.id.password_field_input);
        View box = requireView(field, R.id.password_field_box);
        View toggle = requireView(field, R.id.password_field_toggle);
        View label = requireView(field, R.id.password_field_label);
        View error = requireView(field, R.id.password_field_error);
        return new MultiLayoutBinding(field, input, box, toggle, label, error, 1);
    }

    /**
     * Shared lookup for the forgot-password path: it returns the child with the given id below
     * rootView or throws NullPointerException with its resource name, so callers never receive
     * null.
     */
    private static View requireView(View rootView, int id) {
        View view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return view;
    }
}
