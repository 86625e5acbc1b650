/*
 * Stores the views of one of several layouts in one class, with layoutType recording which layout
 * was bound. Each typed constructor sets that number itself and puts its views into the shared
 * fields, while the 12-argument constructor takes the number from its caller. The fields have no
 * fixed meaning across layouts: a field called imageView or textView may hold a RecyclerView, a
 * FlowLayout or a custom view, depending on the type. getRoot reads layoutType to pick the field
 * that is the root and casts it, so each type's root field must hold the class getRoot expects for
 * that type.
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
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;


import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ConstraintButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.progress.CustomProgressBar;
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.LineHeightTextView;
import com.belmevex.heyjapan.clean_architecture.feature.ads.presentation.ui.AdsBannerView;
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui.LessonTestOutHeartView;
import com.belmevex.heyjapan.clean_architecture.feature.onboarding.presentation.ui.OnboardingFavouriteSubLevelView;
import com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.ui.PlatinumTouchpointPlanOptionView;
import com.belmevex.heyjapan.clean_architecture.feature.test_mode.presentation.ui.TestModeItemView;
import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.presentation.ui.DravoVexTagView;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaBubbleView;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaRecordButtonView;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaSessionHeaderView;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaSpeakBoardView;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaSpeakToastView;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaTabletScaleLayout;
import com.belmevex.heyjapan.view.FlowLayout;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import de.hdodenhof.circleimageview.CircleImageView;

/* Binding shared by several layouts; layoutType selects which field holds the root view. */
public final class ScreenBinding2 implements ViewBinding {
    /**
     * Selects the root field in getRoot. Typed constructors set 1, 4, 5 and 8 through 17, so the
     * values 0, 2, 3, 6 and 7 can only come from the 12-argument constructor.
     */
    public final int layoutType;
    /**
     * Not always the root: for types 4, 5, 11, 12, 13 and 15 getRoot returns another field. Types
     * 12 and 13 store an ImageView here, and type 5 stores a TextButton.
     */
    public final View rootView;
    /**
     * Declared as Object so one field can carry unrelated classes per layout. A reader has to cast
     * to what that layout's constructor received, for example BelmeRiaTabletScaleLayout for
     * type 11 but CircleImageView for type 14.
     */
    public final Object tabletRoot;
    /**
     * This is the root for type 5, where getRoot casts it to LinearButton. Other types store
     * ordinary children here, for example an ImageView in types 14 and 15 or a LineHeightTextView
     * in type 16.
     */
    public final View buttonRoot;
    public final View imageView;
    /**
     * getRoot returns this field, cast to LinearLayout, for types 4, 12, 13 and 15. The typed
     * constructors for those four types all take a LinearLayout for it.
     */
    public final View linearRoot;
    /**
     * Like tabletRoot, this field and the five after it are declared Object and carry classes that
     * differ by layout, for example a ViewPager2 here for type 1. Reading one means casting to
     * whatever that type's constructor took.
     */
    public final Object contentView;
    public final Object progressView;
    public final Object detailView;
    public final Object textView;
    public final Object secondTextView;
    public final Object bottomView;

    /**
     * Stores the views without checking them against layoutType. The caller must pass the number
     * whose getRoot branch matches the views supplied: for example, 7 needs a FrameLayout rootView
     * and 4 needs a LinearLayout linearRoot, or getRoot throws ClassCastException.
     */
    public ScreenBinding2(ViewGroup rootView, Object tabletRoot, View buttonRoot, View imageView, View linearRoot, Object contentView, Object progressView, Object detailView, Object textView, Object secondTextView, Object bottomView, int layoutType) {
        this.layoutType = layoutType;
        this.rootView = rootView;
        this.tabletRoot = tabletRoot;
        this.buttonRoot = buttonRoot;
        this.imageView = imageView;
        this.linearRoot = linearRoot;
        this.contentView = contentView;
        this.progressView = progressView;
        this.detailView = detailView;
        this.textView = textView;
        this.secondTextView = secondTextView;
        this.bottomView = bottomView;
    }

    @Override
    public final View getRoot() {
        // Each branch is a cast of a stored field and fails only with ClassCastException when the
        // field holds another class. Any value not listed falls to default, which treats rootView
        // as a ConstraintLayout. This includes 17, whose typed constructor supplies one.
        switch (this.layoutType) {
            case 0:
                return (ConstraintLayout) this.rootView;
            case 1:
                return (ConstraintLayout) this.rootView;
            case 2:
                return (ConstraintLayout) this.rootView;
            case 3:
                return (ConstraintLayout) this.rootView;
            // Type 4 keeps a ConstraintLayout in rootView, but the root is the LinearLayout its
            // constructor takes first.
            case 4:
                return (LinearLayout) this.linearRoot;
            // Type 5's root is the LinearButton passed first to its constructor, while its
            // rootView holds a TextButton.
            case 5:
                return (LinearButton) this.buttonRoot;
            case 6:
                return (ConstraintLayout) this.rootView;
            case 7:
                return (FrameLayout) this.rootView;
            case 8:
                return (ConstraintLayout) this.rootView;
            case 9:
                return (ConstraintLayout) this.rootView;
            case 10:
                return (ConstraintLayout) this.rootView;
            // tabletRoot is declared Object, so this cast is the only type check. The field must
            // hold a BelmeRiaTabletScaleLayout, which the type 11 constructor ensures.
            case 11:
                return (BelmeRiaTabletScaleLayout) this.tabletRoot;
            // Types 12 and 13 store an ImageView in rootView, so for them the root must come from
            // linearRoot, which holds a LinearLayout.
            case 12:
                return (LinearLayout) this.linearRoot;
            case 13:
                return (LinearLayout) this.linearRoot;
            // The type 14 constructor takes a RelativeButton as rootView, which this cast depends
            // on. A second RelativeButton goes into contentView.
            case 14:
                return (RelativeButton) this.rootView;
            // Type 15 has a ConstraintButton in rootView, but its root is the LinearLayout passed
            // first.
            case 15:
                return (LinearLayout) this.linearRoot;
            // The cast targets the custom view class that the type 16 constructor requires as its
            // first parameter.
            case 16:
                return (PlatinumTouchpointPlanOptionView) this.rootView;
            default:
                return (ConstraintLayout) this.rootView;
        }
    }

    /**
     * As in every typed constructor, each argument goes to the field its parameter is named after,
     * not to the field in the same position. Call sites must follow this parameter list, here
     * rootView, tabletRoot, imageView, then buttonRoot.
     */
    public ScreenBinding2(RelativeButton rootView, CircleImageView tabletRoot, ImageView imageView, ImageView buttonRoot, ImageView linearRoot, RelativeButton contentView, TextView textView, TextView secondTextView, TextView progressView, TextView detailView, View bottomView) {
        this.layoutType = 14;
        this.rootView = rootView;
        this.tabletRoot = tabletRoot;
        this.imageView = imageView;
        this.buttonRoot = buttonRoot;
        this.linearRoot = linearRoot;
        this.contentView = contentView;
        this.textView = textView;
        this.secondTextView = secondTextView;
        this.progressView = progressView;
        this.detailView = detailView;
        this.bottomView = bottomView;
    }

    /**
     * Type 16 spreads six LineHeightTextViews over tabletRoot, buttonRoot, progressView,
     * detailView, textView and secondTextView. Only the argument order tells them apart, so
     * swapping two at a call site still compiles.
     */
    public ScreenBinding2(PlatinumTouchpointPlanOptionView rootView, ImageView imageView, LinearLayout linearRoot, LinearLayout contentView, LineHeightTextView tabletRoot, LineHeightTextView buttonRoot, LineHeightTextView progressView, LineHeightTextView detailView, LineHeightTextView textView, LineHeightTextView secondTextView, View bottomView) {
        this.layoutType = 16;
        this.rootView = rootView;
        this.imageView = imageView;
        this.linearRoot = linearRoot;
        this.contentView = contentView;
        this.tabletRoot = tabletRoot;
        this.buttonRoot = buttonRoot;
        this.progressView = progressView;
        this.detailView = detailView;
        this.textView = textView;
        this.secondTextView = secondTextView;
        this.bottomView = bottomView;
    }

    /**
     * Type 12: three ImageViews fill imageView, rootView and tabletRoot in that order, and the
     * LinearLayout passed first becomes the root.
     */
    public ScreenBinding2(LinearLayout linearRoot, ImageView imageView, ImageView rootView, ImageView tabletRoot, FrameButton contentView, ProgressBar progressView, TextView textView, TextView secondTextView, TextView detailView, LinearButton buttonRoot, View bottomView) {
        this.layoutType = 12;
        this.linearRoot = linearRoot;
        this.imageView = imageView;
        this.rootView = rootView;
        this.tabletRoot = tabletRoot;
        this.contentView = contentView;
        this.progressView = progressView;
        this.textView = textView;
        this.secondTextView = secondTextView;
        this.detailView = detailView;
        this.buttonRoot = buttonRoot;
        this.bottomView = bottomView;
    }

    /**
     * Type 4: two RecyclerViews go to imageView and progressView, and besides the root three
     * LinearLayouts go to contentView, textView and secondTextView. bottomView holds a ViewStub.
     */
    public ScreenBinding2(LinearLayout linearRoot, ImageButton tabletRoot, TextButton buttonRoot, RecyclerView imageView, RecyclerView progressView, NestedScrollView detailView, LinearLayout contentView, ConstraintLayout rootView, LinearLayout textView, LinearLayout secondTextView, ViewStub bottomView) {
        this.layoutType = 4;
        this.linearRoot = linearRoot;
        this.tabletRoot = tabletRoot;
        this.buttonRoot = buttonRoot;
        this.imageView = imageView;
        this.progressView = progressView;
        this.detailView = detailView;
        this.contentView = contentView;
        this.rootView = rootView;
        this.textView = textView;
        this.secondTextView = secondTextView;
        this.bottomView = bottomView;
    }

    /**
     * Type 13: four OnboardingFavouriteSubLevelView instances fill progressView, detailView,
     * secondTextView and bottomView in that argument order. The LinearLayout passed last goes to
     * contentView.
     */
    public ScreenBinding2(LinearLayout linearRoot, ImageView imageView, ImageView rootView, ImageView tabletRoot, LinearButton buttonRoot, TextView textView, OnboardingFavouriteSubLevelView progressView, OnboardingFavouriteSubLevelView detailView, OnboardingFavouriteSubLevelView secondTextView, OnboardingFavouriteSubLevelView bottomView, LinearLayout contentView) {
        this.layoutType = 13;
        this.linearRoot = linearRoot;
        this.imageView = imageView;
        this.rootView = rootView;
        this.tabletRoot = tabletRoot;
        this.buttonRoot = buttonRoot;
        this.textView = textView;
        this.progressView = progressView;
        this.detailView = detailView;
        this.secondTextView = secondTextView;
        this.bottomView = bottomView;
        this.contentView = contentView;
    }

    /**
     * Type 5: five TestModeItemView instances fill contentView, progressView, detailView,
     * secondTextView and bottomView in argument order.
     */
    public ScreenBinding2(LinearButton buttonRoot, TextButton rootView, ImageButton tabletRoot, TextButton imageView, LinearLayout linearRoot, TextView textView, TestModeItemView contentView, TestModeItemView progressView, TestModeItemView detailView, TestModeItemView secondTextView, TestModeItemView bottomView) {
        this.layoutType = 5;
        this.buttonRoot = buttonRoot;
        this.rootView = rootView;
        this.tabletRoot = tabletRoot;
        this.imageView = imageView;
        this.linearRoot = linearRoot;
        this.textView = textView;
        this.contentView = contentView;
        this.progressView = progressView;
        this.detailView = detailView;
        this.secondTextView = secondTextView;
        this.bottomView = bottomView;
    }

    /**
     * getRoot has no case for type 17 and uses the default ConstraintLayout cast of rootView,
     * which this constructor's first parameter satisfies. contentView holds a
     * CircularProgressIndicator.
     */
    public ScreenBinding2(ConstraintLayout rootView, FrameButton tabletRoot, ImageButton buttonRoot, ImageView imageView, LinearLayout linearRoot, CircularProgressIndicator contentView, TextView textView, TextView secondTextView, TextView progressView, View detailView, DravoVexTagView bottomView) {
        this.layoutType = 17;
        this.rootView = rootView;
        this.tabletRoot = tabletRoot;
        this.buttonRoot = buttonRoot;
        this.imageView = imageView;
        this.linearRoot = linearRoot;
        this.contentView = contentView;
        this.textView = textView;
        this.secondTextView = secondTextView;
        this.progressView = progressView;
        this.detailView = detailView;
        this.bottomView = bottomView;
    }

    /**
     * Type 1: four ImageButtons fill tabletRoot, buttonRoot, imageView and linearRoot in that
     * order. contentView holds the ViewPager2 and bottomView a Space.
     */
    public ScreenBinding2(ConstraintLayout rootView, ImageButton tabletRoot, ImageButton buttonRoot, ImageButton imageView, ImageButton linearRoot, ViewPager2 contentView, CustomProgressBar progressView, TextView textView, AdsBannerView detailView, LessonTestOutHeartView secondTextView, Space bottomView) {
        this.layoutType = 1;
        this.rootView = rootView;
        this.tabletRoot = tabletRoot;
        this.buttonRoot = buttonRoot;
        this.imageView = imageView;
        this.linearRoot = linearRoot;
        this.contentView = contentView;
        this.progressView = progressView;
        this.textView = textView;
        this.detailView = detailView;
        this.secondTextView = secondTextView;
        this.bottomView = bottomView;
    }

    /**
     * Type 8: contentView gets an ImageButton, progressView and detailView get FlowLayouts, and
     * bottomView gets the NestedScrollView.
     */
    public ScreenBinding2(ConstraintLayout rootView, TextButton tabletRoot, ImageButton imageView, ImageButton contentView, FlowLayout progressView, FlowLayout detailView, LinearLayout linearRoot, NestedScrollView bottomView, TextView textView, TextView secondTextView, LinearButton buttonRoot) {
        this.layoutType = 8;
        this.rootView = rootView;
        this.tabletRoot = tabletRoot;
        this.imageView = imageView;
        this.contentView = contentView;
        this.progressView = progressView;
        this.detailView = detailView;
        this.linearRoot = linearRoot;
        this.bottomView = bottomView;
        this.textView = textView;
        this.secondTextView = secondTextView;
        this.buttonRoot = buttonRoot;
    }

    /**
     * Type 9 takes the same parameter types as type 8 except from the fourth argument on. Here
     * contentView is a FlowLayout, the NestedScrollView goes to secondTextView instead of
     * bottomView, and bottomView holds a ConstraintLayout. Code that handles both types cannot
     * read the scroll view from one field.
     */
    public ScreenBinding2(ConstraintLayout rootView, TextButton tabletRoot, ImageButton imageView, FlowLayout contentView, FlowLayout progressView, FlowLayout detailView, LinearLayout linearRoot, NestedScrollView secondTextView, TextView textView, ConstraintLayout bottomView, LinearButton buttonRoot) {
        this.layoutType = 9;
        this.rootView = rootView;
        this.tabletRoot = tabletRoot;
        this.imageView = imageView;
        this.contentView = contentView;
        this.progressView = progressView;
        this.detailView = detailView;
        this.linearRoot = linearRoot;
        this.secondTextView = secondTextView;
        this.textView = textView;
        this.bottomView = bottomView;
        this.buttonRoot = buttonRoot;
    }

    /**
     * Type 15: tabletRoot takes an ImageButton and buttonRoot an ImageView, and three TextViews go
     * to textView, secondTextView and progressView in that order.
     */
    public ScreenBinding2(LinearLayout linearRoot, ConstraintButton rootView, ImageView imageView, ImageButton tabletRoot, ImageView buttonRoot, FrameButton contentView, TextView textView, TextView secondTextView, TextView progressView, View detailView, View bottomView) {
        this.layoutType = 15;
        this.linearRoot = linearRoot;
        this.rootView = rootView;
        this.imageView = imageView;
        this.tabletRoot = tabletRoot;
        this.buttonRoot = buttonRoot;
        this.contentView = contentView;
        this.textView = textView;
        this.secondTextView = secondTextView;
        this.progressView = progressView;
        this.detailView = detailView;
        this.bottomView = bottomView;
    }

    /**
     * Type 10: imageView holds a ConstraintLayout, detailView a TextButton and contentView the
     * RecyclerView.
     */
    public ScreenBinding2(ConstraintLayout rootView, ImageButton tabletRoot, TextButton buttonRoot, LinearLayout linearRoot, ConstraintLayout imageView, ProgressBar progressView, RecyclerView contentView, TextView textView, TextView secondTextView, TextButton detailView, View bottomView) {
        this.layoutType = 10;
        this.rootView = rootView;
        this.tabletRoot = tabletRoot;
        this.buttonRoot = buttonRoot;
        this.linearRoot = linearRoot;
        this.imageView = imageView;
        this.progressView = progressView;
        this.contentView = contentView;
        this.textView = textView;
        this.secondTextView = secondTextView;
        this.detailView = detailView;
        this.bottomView = bottomView;
    }

    /**
     * Type 11: getRoot returns tabletRoot, and rootView is a ConstraintLayout inside it.
     * progressView and detailView both receive a BelmeRiaSpeakBoardView, so only argument
     * order tells them apart.
     */
    public ScreenBinding2(BelmeRiaTabletScaleLayout tabletRoot, TextButton buttonRoot, BelmeRiaRecordButtonView imageView, TextButton linearRoot, TextButton contentView, ConstraintLayout rootView, BelmeRiaSpeakBoardView progressView, BelmeRiaSpeakBoardView detailView, BelmeRiaBubbleView textView, BelmeRiaSessionHeaderView secondTextView, BelmeRiaSpeakToastView bottomView) {
        this.layoutType = 11;
        this.tabletRoot = tabletRoot;
        this.buttonRoot = buttonRoot;
        this.imageView = imageView;
        this.linearRoot = linearRoot;
        this.contentView = contentView;
        this.rootView = rootView;
        this.progressView = progressView;
        this.detailView = detailView;
        this.textView = textView;
        this.secondTextView = secondTextView;
        this.bottomView = bottomView;
    }
}
