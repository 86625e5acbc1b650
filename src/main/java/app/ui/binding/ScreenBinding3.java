/*
 * Stores one of many screen layouts in five shared slots (root, firstView, secondView,
 * contentView, titleView), together with a viewType that getRoot switches on to pick and cast the
 * top view. Fixed constructors cover viewTypes 0, 2, 3, 4, 15, 28, 29 and 40, and two int-taking
 * ones cover the rest. The first inflate builds the viewType 0 gamification intro screen. The
 * second inflates the topics fragment, optionally attaches it, binds its two included layouts
 * through other bindings' static methods and stores everything as viewType 8. Both route lookups
 * through requireView, which throws on the first missing child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ConstraintButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.LineHeightTextView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;

public final class ScreenBinding3 implements ViewBinding {

    public final int viewType;
    public final ViewGroup root;
    /**
     * Object-typed, like secondView and titleView, because some layouts store nested bindings
     * here. titleView holds a LayoutBinding for viewType 2, and the second inflate puts
     * MultiViewBinding and VocabScreenBinding objects in firstView and secondView.
     */
    public final Object firstView;
    public final Object secondView;
    public final View contentView;
    public final Object titleView;

    /**
     * This constructor's ImageButton is android.widget.ImageButton, whereas the viewType 3 and 15
     * constructors name the core buttons ImageButton in full.
     */
    public ScreenBinding3(
            LinearLayout rootView,
            ImageButton btnNotification,
            ViewPager2 notificationViewPager,
            TabLayout notificationIndicator,
            TextView tvTitle) {
        this.viewType = 4;
        this.root = rootView;
        this.firstView = btnNotification;
        this.contentView = notificationViewPager;
        this.secondView = notificationIndicator;
        this.titleView = tvTitle;
    }

    /**
     * viewType 0. Argument order differs from slot order, so the Lottie view must be passed second
     * and the ViewPager2 last.
     */
    public ScreenBinding3(
            FrameLayout rootView,
            LottieAnimationView animProgress,
            TextView tvProgress,
            FrameLayout blurFrame,
            ViewPager2 captureVideoView) {
        this.viewType = 0;
        this.root = rootView;
        this.secondView = animProgress;
        this.titleView = tvProgress;
        this.firstView = blurFrame;
        this.contentView = captureVideoView;
    }

    /**
     * viewType 3. The LinearLayout top view is kept in secondView while root holds a FrameLayout.
     * getRoot's case 3 casts secondView, so swapping them would throw ClassCastException.
     */
    public ScreenBinding3(
            LinearLayout rootView,
            com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton btnExitStage,
            FrameLayout blurOverlay,
            FrameLayout lineBoxContainer,
            RecyclerView lineBoxScore) {
        this.viewType = 3;
        this.secondView = rootView;
        this.titleView = btnExitStage;
        this.root = blurOverlay;
        this.firstView = lineBoxContainer;
        this.contentView = lineBoxScore;
    }

    /**
     * viewType 2. The top view sits in firstView and is what getRoot returns, titleView holds a
     * LayoutBinding rather than a view, and root holds a FrameLayout.
     */
    public ScreenBinding3(
            LinearLayout rootView,
            ImageView handCursor,
            LayoutBinding layoutChart,
            FrameLayout frontOverlay,
            LineHeightTextView lineboxScore) {
        this.viewType = 2;
        this.firstView = rootView;
        this.secondView = handCursor;
        this.titleView = layoutChart;
        this.root = frontOverlay;
        this.contentView = lineboxScore;
    }

    /**
     * viewType 15, with a ConstraintLayout root returned by getRoot's case 15. The category tab
     * goes to firstView, the two LinearLayouts to secondView and contentView, and the TextView to
     * titleView.
     */
    public ScreenBinding3(
            ConstraintLayout rootView,
            TextButton categoryTab,
            com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton cardDeckView,
            LinearLayout categoryHeaderView,
            LinearLayout tvCategoryTitle,
            TextView tvCardCount,
            ConstraintLayout cardCountContainer) {
        this.viewType = 15;
        this.root = rootView;
        this.firstView = categoryTab;
        this.secondView = categoryHeaderView;
        this.contentView = tvCategoryTitle;
        this.titleView = tvCardCount;
    }

    /**
     * Generic all-View form. getRoot casts root to the class of the caller's viewType, for example
     * RelativeButton for 1 or NestedScrollView for 23. viewType 2 or 3 would make getRoot read
     * firstView or secondView instead.
     */
    public ScreenBinding3(
            ViewGroup rootView,
            View footerUnderlay,
            View footerContent,
            View categoryMaskView,
            TextView tvCompletionTitle,
            int i10) {
        this.viewType = i10;
        this.root = rootView;
        this.firstView = footerUnderlay;
        this.secondView = footerContent;
        this.contentView = categoryMaskView;
        this.titleView = tvCompletionTitle;
    }

    /**
     * Object-typed generic form, chosen by overload resolution when an argument is not a View, as
     * in the second inflate. titleView receives the third Object argument and contentView the
     * trailing View.
     */
    public ScreenBinding3(
            ViewGroup rootView,
            Object containerView,
            Object tvExpressionLabel,
            Object arrowRight,
            View ic4Icon,
            int i10) {
        this.viewType = i10;
        this.root = rootView;
        this.firstView = containerView;
        this.secondView = tvExpressionLabel;
        this.titleView = arrowRight;
        this.contentView = ic4Icon;
    }

    public ScreenBinding3(
            RelativeLayout rootView,
            ImageView badgeView,
            TextView tvBadgeTitle,
            TextView tvBadgeProgress,
            RelativeButton btnBadgeAction) {
        // viewType 29 has no case of its own in getRoot. It falls to the default branch, whose
        // RelativeLayout cast matches this constructor's root type.
        this.viewType = 29;
        this.root = rootView;
        this.firstView = badgeView;
        this.titleView = tvBadgeTitle;
        this.secondView = tvBadgeProgress;
        this.contentView = btnBadgeAction;
    }

    /**
     * Onboarding reminder step (viewType 40): root is also the content layout, firstView the
     * continue button, titleView the time row and secondView the day grid.
     */
    public ScreenBinding3(
            LinearLayout rootView,
            TextButton reminderButton,
            LinearLayout contentLayout,
            com.belmevex.heyjapan.clean_architecture.feature.onboarding.presentation.ui.OnboardingReminderTimeView reminderTimeView,
            com.belmevex.heyjapan.clean_architecture.feature.onboarding.presentation.ui.OnboardingReminderDayGridView dayGridView) {
        // getRoot has an explicit case 40 casting to LinearLayout. Without it, the default
        // branch's RelativeLayout cast would throw for this root.
        this.viewType = 40;
        this.root = rootView;
        this.firstView = reminderButton;
        this.contentView = contentLayout;
        this.titleView = reminderTimeView;
        this.secondView = dayGridView;
    }

    public ScreenBinding3(
            MaterialCardView rootView,
            TextView tvPromptTitle,
            TextView tvPromptVideoTitle,
            TextView tvPromptSubtitle,
            TextView tvPromptThaiSubtitle) {
        // The four TextViews fill titleView, firstView, secondView and contentView in that order.
        // getRoot's case 28 casts to MaterialCardView.
        this.viewType = 28;
        this.root = rootView;
        this.titleView = tvPromptTitle;
        this.firstView = tvPromptVideoTitle;
        this.secondView = tvPromptSubtitle;
        this.contentView = tvPromptThaiSubtitle;
    }

    /**
     * The gamification intro screen (GamificationIntroActivity), the viewType 0 layout: a
     * FrameLayout root over the page pager (contentView), the petal-rain Lottie (secondView, which
     * LoadFailureCallback hides when it cannot play), the page title (titleView) and a frame layer
     * (firstView).
     */
    public static ScreenBinding3 inflate(LayoutInflater inflater) {
        // Inflated with a null parent and not attached, so the caller must add getRoot() to a
        // container itself.
        View root = inflater.inflate(R.layout.activity_gamification_intro, null, false);
        // The requireView calls run in argument order, so the first missing id is the one
        // reported. The casts throw ClassCastException if a found view has another class.
        return new ScreenBinding3(
                (FrameLayout) root,
                (LottieAnimationView) requireView(root, R.id.gamification_intro_petals),
                (TextView) requireView(root, R.id.gamification_intro_title),
                (FrameLayout) requireView(root, R.id.gamification_intro_frame),
                (ViewPager2) requireView(root, R.id.gamification_intro_pager));
    }

    /**
     * The notebook topics screen (BelmeRiaFragment2), viewType 8: a LinearLayout root holding the
     * notebook toolbar include (firstView, MultiViewBinding.bindNotebook: back button, title), the
     * progress/error include (secondView, VocabScreenBinding.bindProgressLayout, whose TextButton
     * is the retry button) and the topic card grid (titleView, also contentView).
     */
    public static ScreenBinding3 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent builds the root's LayoutParams for that container. attachToRoot
        // stays false, because with true inflate would return the parent instead of the fragment's
        // root.
        View root = inflater.inflate(R.layout.fragment_belme_ria_topics, parent, false);
        // With attachToParent true, parent must be non-null or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // Each included layout is bound from the include's own root view. requireView throws first
        // if the include id itself is missing.
        MultiViewBinding toolbar = MultiViewBinding.bindNotebook(requireView(root, R.id.topics_toolbar));
        VocabScreenBinding progress = VocabScreenBinding.bindProgressLayout(requireView(root, R.id.topics_progress));
        RecyclerView list = (RecyclerView) requireView(root, R.id.topics_list);
        // The trailing 8 selects getRoot's LinearLayout case, which matches the cast of root here.
        return new ScreenBinding3((LinearLayout) root, toolbar, progress, list, list, 8);
    }

    /**
     * Returns the descendant with the given id, or throws NullPointerException whose message
     * carries the id's resource name from getResourceName.
     */
    private static View requireView(View root, int id) {
        View view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }

    /**
     * Only cases 2 and 3 read firstView and secondView, and every other case reads root. Cases 7,
     * 11 and 12 cast to button classes. Values 29 to 39, those above 40 and negatives all take the
     * RelativeLayout default.
     */
    @Override
    public final View getRoot() {
        switch (this.viewType) {
            case 0: return (FrameLayout) this.root;
            case 1: return (RelativeButton) this.root;
            case 2: return (LinearLayout) this.firstView;
            case 3: return (LinearLayout) this.secondView;
            case 4: return (LinearLayout) this.root;
            case 5: return (ConstraintLayout) this.root;
            case 6: return (ConstraintLayout) this.root;
            case 7: return (ConstraintButton) this.root;
            case 8: return (LinearLayout) this.root;
            case 9: return (FrameLayout) this.root;
            case 10: return (ConstraintLayout) this.root;
            case 11: return (LinearButton) this.root;
            case 12: return (LinearButton) this.root;
            case 13: return (ConstraintLayout) this.root;
            case 14: return (ConstraintLayout) this.root;
            case 15: return (ConstraintLayout) this.root;
            case 16: return (RelativeLayout) this.root;
            case 17: return (RelativeLayout) this.root;
            case 18: return (ConstraintLayout) this.root;
            case 19: return (LinearLayout) this.root;
            case 20: return (LinearLayout) this.root;
            case 21: return (ConstraintLayout) this.root;
            case 22: return (ConstraintLayout) this.root;
            case 23: return (NestedScrollView) this.root;
            case 24: return (FrameLayout) this.root;
            case 25: return (LinearLayout) this.root;
            case 26: return (RelativeLayout) this.root;
            case 27: return (LinearLayout) this.root;
            case 28: return (MaterialCardView) this.root;
            case 40: return (LinearLayout) this.root;
            default: return (RelativeLayout) this.root;
        }
    }
}
