/*
 * Gathers the views of many different layouts into eight shared fields. The int variant tells
 * getRoot which field holds the root and which type to cast it to. bind looks up seven children of
 * one layout in order, recording the ID of the lookup in progress so the thrown
 * NullPointerException names the first missing child, and builds variant 26 when all are present.
 * The other constructors either take the variant from the caller or fix it, and each fixed one
 * puts its root-type argument into the field its getRoot case reads. Parameter names are shuffled
 * between constructors, so the field an argument lands in depends on which overload Java resolves
 * from the argument types.
 */
package app.ui.binding;

import com.belmevex.heyjapan.R;
import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ViewButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.JapaneseSentenceView;
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui.LessonSpeakJapaneseSentenceView;
import com.belmevex.heyjapan.clean_architecture.feature.test_mode.presentation.ui.TestModeItemView;
import com.belmevex.heyjapan.clean_architecture.feature.theory.presentation.ui.grammar_detail.TheoryGrammarMeanView;
import com.belmevex.heyjapan.clean_architecture.feature.theory.presentation.ui.review.TheoryReviewView;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaLineBoxTextView;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaSessionHeaderView;
import com.belmevex.heyjapan.view.FlowLayout;
import com.belmevex.heyjapan.view.TimePicker;
import com.belmevex.heyjapan.clean_architecture.core.ui.switchs.CustomSwitch;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * firstItem and secondItem are typed Object, unlike the other six fields, so they can carry values
 * that are not Views. getRoot still reads firstItem as the root for variants 6 and 7.
 */
public final class FeatureScreenBinding implements ViewBinding {
    // Selects which layout this binding holds and so which field is the root.
    public final int variant;
    public final View mainView;
    public final View firstView;
    public final Object firstItem;
    public final Object secondItem;
    public final View secondView;
    public final View fourthView;
    public final View thirdView;
    public final View fifthView;

    /**
     * Fills thirdView before secondView, the reverse of the Object-typed constructor of the same
     * shape below. An argument list that fits both (an ImageView third, TextViews fifth and sixth)
     * resolves here as the more specific overload, so the fifth argument becomes thirdView rather
     * than secondView.
     */
    public FeatureScreenBinding(ViewGroup mainView, View firstView, ImageView firstItem, View secondItem,
            TextView thirdView, TextView secondView, View fourthView, View fifthView, int variant) {
        this.variant = variant;
        this.mainView = mainView;
        this.firstView = firstView;
        this.firstItem = firstItem;
        this.secondItem = secondItem;
        this.thirdView = thirdView;
        this.secondView = secondView;
        this.fourthView = fourthView;
        this.fifthView = fifthView;
    }

    public static FeatureScreenBinding bind(View rootView) {
        // id always holds the ID of the lookup about to run. When any lookup returns null, control
        // skips to the throw with that child's ID, and this initial value covers a missing
        // img_error.
        int id = R.id.img_error;
        ImageView imgError = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.img_error);
        if (imgError != null) {
            id = R.id.nav_button;
            ViewButton navButton = (ViewButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.nav_button);
            if (navButton != null) {
                id = R.id.server_error_layout;
                View serverErrorLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.server_error_layout);
                if (serverErrorLayout != null) {
                    id = 2131364981;
                    CircularProgressIndicator progressIndicator = (CircularProgressIndicator) androidx.viewbinding.ViewBindings.findChildViewById(
                            rootView, 2131364981);
                    if (progressIndicator != null) {
                        id = R.id.first_text_11ba;
                        TextView firstText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.first_text_11ba);
                        if (firstText != null) {
                            id = R.id.second_text_11be;
                            TextView secondText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.second_text_11be);
                            if (secondText != null) {
                                id = R.id.fifth_view;
                                TextView thirdText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.fifth_view);
                                if (thirdText != null) {
                                    // CircularProgressIndicator is not a TextView, and
                                    // serverErrorLayout is typed View, so neither TextView-typed
                                    // overload fits. The call resolves to the Object-typed
                                    // constructor. That gives firstItem the nav button and
                                    // secondItem the error layout. secondView gets the progress
                                    // indicator, and thirdView, fourthView and fifthView get the
                                    // three texts. The cast of rootView to LinearLayout runs only
                                    // after all seven children are found; variant 26 reads that
                                    // same mainView back as a LinearLayout.
                                    return new FeatureScreenBinding((LinearLayout) rootView, imgError, navButton,
                                            serverErrorLayout, progressIndicator, firstText, secondText, thirdText, 26);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null, since every complete path returns above.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * The root field varies by variant: firstItem for 6 and 7, fifthView for 10, 11, 12 and 25,
     * fourthView for 15, 17 and 23, and mainView for every other case. A mismatch between variant
     * and stored type shows up as ClassCastException only when getRoot runs. The default covers 28
     * and any value not listed, and reads mainView as a LinearLayout.
     */
    @Override
    public final View getRoot() {
        switch (this.variant) {
            case 0:
                return (LinearLayout) this.mainView;
            case 1:
                return (ConstraintLayout) this.mainView;
            case 2:
                return (LinearLayout) this.mainView;
            case 3:
                return (ConstraintLayout) this.mainView;
            case 4:
                return (RelativeButton) this.mainView;
            case 5:
                return (ConstraintLayout) this.mainView;
            case 6:
                return (ConstraintLayout) this.firstItem;
            case 7:
                return (ConstraintLayout) this.firstItem;
            case 8:
                return (ConstraintLayout) this.mainView;
            case 9:
                return (ConstraintLayout) this.mainView;
            case 10:
                return (FrameLayout) this.fifthView;
            case 11:
                return (FrameLayout) this.fifthView;
            case 12:
                return (FrameLayout) this.fifthView;
            case 13:
                return (LinearLayout) this.mainView;
            case 14:
                return (RelativeButton) this.mainView;
            case 15:
                return (LinearButton) this.fourthView;
            case 16:
                return (LinearLayout) this.mainView;
            case 17:
                return (LinearButton) this.fourthView;
            case 18:
                return (LinearLayout) this.mainView;
            case 19:
                return (LinearLayout) this.mainView;
            case 20:
                return (LinearLayout) this.mainView;
            case 21:
                return (ConstraintLayout) this.mainView;
            case 22:
                return (RelativeButton) this.mainView;
            case 23:
                return (LinearButton) this.fourthView;
            case 24:
                return (RelativeLayout) this.mainView;
            case 25:
                return (FrameLayout) this.fifthView;
            case 26:
                return (LinearLayout) this.mainView;
            case 27:
                return (BelmeRiaSessionHeaderView) this.mainView;
            default:
                return (LinearLayout) this.mainView;
        }
    }

    /**
     * Takes a TextButton as secondItem and a TextView fourth as thirdView. Here fourthView and
     * fifthView are plain Views, so this overload suits variants rooted in mainView, which must
     * then hold the layout type that variant's case casts to.
     */
    public FeatureScreenBinding(ViewGroup mainView, View firstView, ImageView firstItem, TextView thirdView,
            TextButton secondItem, TextView secondView, View fourthView, View fifthView, int variant) {
        this.variant = variant;
        this.mainView = mainView;
        this.firstView = firstView;
        this.firstItem = firstItem;
        this.thirdView = thirdView;
        this.secondItem = secondItem;
        this.secondView = secondView;
        this.fourthView = fourthView;
        this.fifthView = fifthView;
    }

    /**
     * The most general overload: both Object slots accept anything, and positions five and six
     * fill secondView then thirdView. bind resolves here.
     */
    public FeatureScreenBinding(ViewGroup mainView, View firstView, Object firstItem, Object secondItem,
            View secondView, View thirdView, View fourthView, View fifthView, int variant) {
        this.variant = variant;
        this.mainView = mainView;
        this.firstView = firstView;
        this.firstItem = firstItem;
        this.secondItem = secondItem;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
        this.fifthView = fifthView;
    }

    /**
     * Puts the leading FrameLayout into fifthView, which variants 10, 11, 12 and 25 read as the
     * root. mainView is only a View here, so it suits no variant that casts mainView unless the
     * caller passes a matching layout.
     */
    public FeatureScreenBinding(FrameLayout fifthView, View firstView, View mainView, View firstItem,
            LinearLayout secondItem, ViewGroup secondView, FrameLayout thirdView, FrameLayout fourthView,
            int variant) {
        this.variant = variant;
        this.fifthView = fifthView;
        this.firstView = firstView;
        this.mainView = mainView;
        this.firstItem = firstItem;
        this.secondItem = secondItem;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
    }

    /**
     * A ConstraintLayout in mainView fits variants 1, 3, 5, 8, 9 and 21, which cast mainView to
     * ConstraintLayout. The Object-typed firstItem is passed second.
     */
    public FeatureScreenBinding(ConstraintLayout mainView, Object firstItem, ImageButton firstView, View secondItem,
            ViewGroup secondView, View thirdView, View fourthView, View fifthView, int variant) {
        this.variant = variant;
        this.mainView = mainView;
        this.firstItem = firstItem;
        this.firstView = firstView;
        this.secondItem = secondItem;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
        this.fifthView = fifthView;
    }

    // a constructor moved to app.ui.binding.FeatureScreenVariant25Binding (nothing creates it).

    public FeatureScreenBinding(ConstraintLayout mainView, ImageButton firstView, ImageButton firstItem,
            ImageButton secondItem, ConstraintLayout secondView, FrameLayout fifthView, ViewPager2 thirdView,
            View fourthView) {
        // Fixed at variant 5, read by getRoot as mainView, the first argument, cast to
        // ConstraintLayout.
        this.variant = 5;
        this.mainView = mainView;
        this.firstView = firstView;
        this.firstItem = firstItem;
        this.secondItem = secondItem;
        this.secondView = secondView;
        this.fifthView = fifthView;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
    }

    public FeatureScreenBinding(LinearButton fourthView, TextButton mainView, TextButton firstItem,
            ImageButton firstView, LinearButton secondItem, LinearButton secondView, TextView thirdView,
            TextView fifthView) {
        // Fixed at variant 15, whose root is the LinearButton passed first and stored in
        // fourthView.
        this.variant = 15;
        this.fourthView = fourthView;
        this.mainView = mainView;
        this.firstItem = firstItem;
        this.firstView = firstView;
        this.secondItem = secondItem;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.fifthView = fifthView;
    }

    public FeatureScreenBinding(LinearButton fourthView, ImageView firstView, LinearLayout mainView,
            LinearButton firstItem, TextView thirdView, ViewButton secondItem, ViewButton secondView,
            ViewButton fifthView) {
        // Fixed at variant 23, rooted like 15 in fourthView, the first LinearButton argument. The
        // second LinearButton goes to firstItem.
        this.variant = 23;
        this.fourthView = fourthView;
        this.firstView = firstView;
        this.mainView = mainView;
        this.firstItem = firstItem;
        this.thirdView = thirdView;
        this.secondItem = secondItem;
        this.secondView = secondView;
        this.fifthView = fifthView;
    }

    public FeatureScreenBinding(FrameLayout fifthView, ImageView mainView, ConstraintLayout firstView,
            NestedScrollView firstItem, TextView thirdView, TheoryReviewView secondItem, View secondView,
            TheoryReviewView fourthView) {
        // Fixed at variant 11, rooted in fifthView, the first FrameLayout argument. The two
        // TheoryReviewView arguments go to secondItem and fourthView.
        this.variant = 11;
        this.fifthView = fifthView;
        this.mainView = mainView;
        this.firstView = firstView;
        this.firstItem = firstItem;
        this.thirdView = thirdView;
        this.secondItem = secondItem;
        this.secondView = secondView;
        this.fourthView = fourthView;
    }

    public FeatureScreenBinding(LinearButton fourthView, ImageView mainView, ImageView firstView, TextView thirdView,
            TextView firstItem, TextView secondItem, TextView secondView, LinearButton fifthView) {
        // Fixed at variant 17, rooted in fourthView. Of the two LinearButton arguments only the
        // first is the root; the last lands in fifthView.
        this.variant = 17;
        this.fourthView = fourthView;
        this.mainView = mainView;
        this.firstView = firstView;
        this.thirdView = thirdView;
        this.firstItem = firstItem;
        this.secondItem = secondItem;
        this.secondView = secondView;
        this.fifthView = fifthView;
    }

    public FeatureScreenBinding(RelativeButton mainView, TextButton firstView, TextButton firstItem,
            TextButton secondItem, TextButton secondView, ProgressBar thirdView, RecyclerView fifthView,
            LinearButton fourthView) {
        // Fixed at variant 22, rooted in mainView as the RelativeButton passed first.
        this.variant = 22;
        this.mainView = mainView;
        this.firstView = firstView;
        this.firstItem = firstItem;
        this.secondItem = secondItem;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.fifthView = fifthView;
        this.fourthView = fourthView;
    }

    public FeatureScreenBinding(RelativeLayout mainView, ImageView firstView, ImageView firstItem,
            ImageView secondItem, FrameButton secondView, RelativeLayout fourthView, TextButton fifthView,
            TextView thirdView) {
        // Fixed at variant 24, rooted in mainView as the first RelativeLayout. The second
        // RelativeLayout goes to fourthView.
        this.variant = 24;
        this.mainView = mainView;
        this.firstView = firstView;
        this.firstItem = firstItem;
        this.secondItem = secondItem;
        this.secondView = secondView;
        this.fourthView = fourthView;
        this.fifthView = fifthView;
        this.thirdView = thirdView;
    }

    public FeatureScreenBinding(LinearLayout mainView, TextButton firstItem, ImageButton firstView, View secondItem,
            View secondView, LinearButton fourthView, TextView thirdView, LessonSpeakJapaneseSentenceView fifthView) {
        // Fixed at variant 18, rooted in mainView, the first argument, cast to LinearLayout.
        this.variant = 18;
        this.mainView = mainView;
        this.firstItem = firstItem;
        this.firstView = firstView;
        this.secondItem = secondItem;
        this.secondView = secondView;
        this.fourthView = fourthView;
        this.thirdView = thirdView;
        this.fifthView = fifthView;
    }

    public FeatureScreenBinding(ConstraintLayout firstItem, ImageButton firstView, ConstraintLayout secondItem,
            LinearLayout mainView, FrameLayout fifthView, JapaneseSentenceView secondView, View thirdView,
            TheoryGrammarMeanView fourthView) {
        // Fixed at variant 6, one of the two cases rooted in firstItem. The root is the first
        // ConstraintLayout argument, not the LinearLayout placed in mainView.
        this.variant = 6;
        this.firstItem = firstItem;
        this.firstView = firstView;
        this.secondItem = secondItem;
        this.mainView = mainView;
        this.fifthView = fifthView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
    }

    public FeatureScreenBinding(View firstView, View secondItem, TextView thirdView, TextView fifthView,
            RelativeButton mainView, TextButton firstItem, TimePicker fourthView, CustomSwitch secondView) {
        // Fixed at variant 4. The root is the RelativeButton passed fifth, not the first argument,
        // because getRoot reads mainView.
        this.variant = 4;
        this.mainView = mainView;
        this.firstView = firstView;
        this.firstItem = firstItem;
        this.secondItem = secondItem;
        this.secondView = secondView;
        this.fourthView = fourthView;
        this.thirdView = thirdView;
        this.fifthView = fifthView;
    }

    public FeatureScreenBinding(LinearLayout mainView, FrameButton firstView, ImageView firstItem,
            FrameLayout fifthView, TextView thirdView, BelmeRiaLineBoxTextView secondItem,
            BelmeRiaLineBoxTextView secondView, BelmeRiaLineBoxTextView fourthView) {
        // Fixed at variant 20, rooted in the LinearLayout stored as mainView.
        this.variant = 20;
        this.mainView = mainView;
        this.firstView = firstView;
        this.firstItem = firstItem;
        this.fifthView = fifthView;
        this.thirdView = thirdView;
        this.secondItem = secondItem;
        this.secondView = secondView;
        this.fourthView = fourthView;
    }

    public FeatureScreenBinding(ConstraintLayout firstItem, TextButton secondItem, TextButton button,
            FlowLayout secondView, FlowLayout fourthView, ImageButton firstView, LinearLayout mainView,
            TextView thirdView, ConstraintLayout fifthView) {
        // Fixed at variant 7, rooted like 6 in firstItem, the first ConstraintLayout argument. The
        // last ConstraintLayout goes to fifthView, which getRoot does not read for this variant.
        this.variant = 7;
        this.firstItem = firstItem;
        this.secondItem = secondItem;
        this.secondView = secondView;
        this.fourthView = fourthView;
        this.firstView = firstView;
        this.mainView = mainView;
        this.thirdView = thirdView;
        this.fifthView = fifthView;
    }

    public FeatureScreenBinding(LinearLayout mainView, LinearLayout firstView, LinearLayout firstItem,
            LinearLayout secondItem, LinearButton fourthView, TextView thirdView, TextView secondView,
            TestModeItemView fifthView) {
        // Variant 28 has no case of its own in getRoot and falls to the default, which returns
        // mainView as the LinearLayout passed first.
        this.variant = 28;
        this.mainView = mainView;
        this.firstView = firstView;
        this.firstItem = firstItem;
        this.secondItem = secondItem;
        this.fourthView = fourthView;
        this.thirdView = thirdView;
        this.secondView = secondView;
        this.fifthView = fifthView;
    }
}
