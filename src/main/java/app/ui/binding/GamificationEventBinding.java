/*
 * Binds the activity_gamification_tree layout. inflate inflates it and hands the root to bind,
 * which fetches thirty-one children by ID through required and passes them to the constructor in
 * parameter order. The constructor fixes variant 0, so getRoot returns the FrameLayout root stored
 * in frameOne. The first child whose ID is absent stops binding with a NullPointerException naming
 * that ID.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevex.heyjapan.clean_architecture.core.event.presentation.EventTextView;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.clean_architecture.feature.event_black_friday.presentation.ui.EventBlackFridayOutlineTextView;
import com.belmevex.heyjapan.clean_architecture.feature.event_black_friday.presentation.ui.EventBlackFridayParticleView;
import com.belmevex.heyjapan.clean_architecture.feature.event_black_friday.presentation.ui.EventBlackFridayTalkTintView;
import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.ui.GamificationTreeView;
import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.ui.StreakCalendarGridView;

/**
 * header is the only field typed Object; the others carry a view class or plain View. Several
 * fields typed View receive TextViews or LinearLayouts, so callers must cast them to use
 * type-specific methods.
 */
public final class GamificationEventBinding implements ViewBinding {
    // 0 for the gamification layout, 1 for the event layout.
    public final int variant;
    public final FrameLayout frameOne;
    public final View mainView;
    public final Object header;
    public final View viewOne;
    public final View viewTwo;
    public final View viewThree;
    public final View actionButton;
    public final ImageView imageThree;
    public final ImageView imageFour;
    public final ImageView imageOne;
    public final ImageView imageTwo;
    public final LinearLayout layoutOne;
    public final LinearLayout layoutTwo;
    public final LinearLayout layoutThree;
    public final LinearLayout layoutFour;
    public final FrameLayout frameTwo;
    public final View viewFour;
    public final FrameLayout frameThree;
    public final View viewFive;
    public final TextView textOne;
    public final TextView textTwo;
    public final TextView textThree;
    public final View viewSix;
    public final View viewSeven;
    public final View viewEight;
    public final View viewNine;
    public final View viewTen;
    public final View viewEleven;
    public final View viewTwelve;
    public final View viewThirteen;
    public final View viewFourteen;
    public final View viewFifteen;

    public GamificationEventBinding(FrameLayout frameOne, LottieAnimationView mainView, ImageButton header,
            TextView viewOne, TextView viewTwo, TextView viewThree, ImageButton actionButton, ImageButton imageThree,
            ImageButton imageFour, ImageView imageOne, ImageView imageTwo, LinearLayout layoutOne,
            LinearLayout layoutTwo, LinearLayout layoutThree, LinearLayout layoutFour, FrameLayout frameTwo,
            LinearLayout viewFour, FrameLayout frameThree, TextView viewFive, TextView textOne, TextView textTwo,
            TextView textThree, TextView viewSix, TextView viewSeven, TextView viewEight, TextView viewNine,
            TextView viewTen, TextView viewEleven, TextView viewTwelve, TextView viewThirteen,
            StreakCalendarGridView viewFourteen, GamificationTreeView viewFifteen) {
        // The variant is fixed here rather than passed, so any instance built by this constructor
        // is rooted in frameOne.
        this.variant = 0;
        this.frameOne = frameOne;
        this.mainView = mainView;
        this.header = header;
        this.viewOne = viewOne;
        this.viewTwo = viewTwo;
        this.viewThree = viewThree;
        this.actionButton = actionButton;
        this.imageThree = imageThree;
        this.imageFour = imageFour;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.layoutOne = layoutOne;
        this.layoutTwo = layoutTwo;
        this.layoutThree = layoutThree;
        this.layoutFour = layoutFour;
        this.frameTwo = frameTwo;
        this.viewFour = viewFour;
        this.frameThree = frameThree;
        this.viewFive = viewFive;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.viewSix = viewSix;
        this.viewSeven = viewSeven;
        this.viewEight = viewEight;
        this.viewNine = viewNine;
        this.viewTen = viewTen;
        this.viewEleven = viewEleven;
        this.viewTwelve = viewTwelve;
        this.viewThirteen = viewThirteen;
        this.viewFourteen = viewFourteen;
        this.viewFifteen = viewFifteen;
    }

    @Override
    public final View getRoot() {
        // With variant 0 the default branch never runs. If it did with this constructor's values,
        // the cast would fail, since mainView holds the LottieAnimationView.
        switch (this.variant) {
            case 0:
                return this.frameOne;
            default:
                return (ConstraintLayout) this.mainView;
        }
    }

    // a constructor moved to app.ui.binding.GamificationEventVariant1Binding (nothing creates it).

    /** Inflates the tree screen's layout (variant 0). */
    public static GamificationEventBinding inflate(LayoutInflater inflater) {
        // A null parent with false gives the inflated root no layout params from a parent and
        // leaves it unattached.
        return inflate(inflater, null, false);
    }

    public static GamificationEventBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated with attachToParent false and added afterwards when
        // requested, so bind always receives the layout's own root. Passing the parent still lets
        // the inflater build layout params for it. A true flag with a null parent throws
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.activity_gamification_tree, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds variant 0 over activity_gamification_tree, in the constructor's argument order. */
    public static GamificationEventBinding bind(View rootView) {
        // Java evaluates these arguments left to right, so the root cast to FrameLayout happens
        // before any lookup. The first missing ID in this list is the one reported.
        return new GamificationEventBinding((FrameLayout) rootView,
                required(rootView, R.id.gam_tree_lottie), required(rootView, R.id.gam_tree_close),
                required(rootView, R.id.gam_tree_month_title), required(rootView, R.id.gam_tree_month_learned),
                required(rootView, R.id.gam_tree_month_saved), required(rootView, R.id.gam_tree_share),
                required(rootView, R.id.gam_tree_prev), required(rootView, R.id.gam_tree_next),
                required(rootView, R.id.gam_tree_header_bg), required(rootView, R.id.gam_tree_month_icon),
                required(rootView, R.id.gam_tree_layout1), required(rootView, R.id.gam_tree_layout2),
                required(rootView, R.id.gam_tree_layout3), required(rootView, R.id.gam_tree_layout4),
                required(rootView, R.id.gam_tree_frame2), required(rootView, R.id.gam_tree_empty),
                required(rootView, R.id.gam_tree_frame3), required(rootView, R.id.gam_tree_price),
                required(rootView, R.id.gam_tree_bottles), required(rootView, R.id.gam_tree_cta_text),
                required(rootView, R.id.gam_tree_text9), required(rootView, R.id.gam_tree_streak),
                required(rootView, R.id.gam_tree_streak_label), required(rootView, R.id.gam_tree_water),
                required(rootView, R.id.gam_tree_warning), required(rootView, R.id.gam_tree_text10),
                required(rootView, R.id.gam_tree_text11), required(rootView, R.id.gam_tree_text12),
                required(rootView, R.id.gam_tree_text13), required(rootView, R.id.gam_tree_calendar),
                required(rootView, R.id.gam_tree_tree));
    }

    /**
     * T is inferred from the constructor parameter each call fills. Through erasure a view of the
     * wrong class is not caught here; it fails with ClassCastException at the call in bind where
     * the result is passed on.
     */
    private static <T extends View> T required(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            // Naming the ID through getResourceName gives the readable resource name in the
            // message; a missing view is reported before any later lookups run.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return view;
    }
}
