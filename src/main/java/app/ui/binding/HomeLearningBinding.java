package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;

import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.ui.GamificationCounterView;
import com.belmevex.heyjapan.clean_architecture.feature.home_learning.presentation.ui.HomeLearningBannerView;
import com.belmevex.heyjapan.clean_architecture.feature.home_learning.presentation.ui.HomeLearningCourseButton;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Views of the home learning screen (HomeLearningFragment), named as the fragment's helpers in
 * app.dispatch6 use them. The same view set is variant 3 of PracticeScreenBinding.
 */
public final class HomeLearningBinding implements ViewBinding {
    public final CoordinatorLayout rootView;
    public final AppBarLayout appBar;
    /** Anchor of the account spotlight. */
    public final FrameLayout frameView;
    public final RecyclerView recyclerView;
    public final ImageButton scrollButton;
    public final View btnContinueLesson;
    public final GamificationCounterView counterStreak;
    public final GamificationCounterView counterWater;
    public final LinearLayout layoutGamification;
    public final View viewAvatarBadge;
    public final HomeLearningBannerView bannerView;
    public final Header layoutHeader;
    public final Notice layoutNotice;
    /** The app bar's course button: opens the course picker (HomeLearningCoursePickerFragment). */
    public final HomeLearningCourseButton courseButton;

    public HomeLearningBinding(CoordinatorLayout rootView, AppBarLayout appBar, FrameLayout frameView,
            RecyclerView recyclerView, ImageButton scrollButton, View btnContinueLesson, GamificationCounterView counterStreak,
            GamificationCounterView counterWater, LinearLayout layoutGamification, View viewAvatarBadge,
            HomeLearningBannerView bannerView, Header layoutHeader, Notice layoutNotice, HomeLearningCourseButton courseButton) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.frameView = frameView;
        this.recyclerView = recyclerView;
        this.scrollButton = scrollButton;
        this.btnContinueLesson = btnContinueLesson;
        this.counterStreak = counterStreak;
        this.counterWater = counterWater;
        this.layoutGamification = layoutGamification;
        this.viewAvatarBadge = viewAvatarBadge;
        this.bannerView = bannerView;
        this.layoutHeader = layoutHeader;
        this.layoutNotice = layoutNotice;
        this.courseButton = courseButton;
    }

    public static HomeLearningBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_home_learning, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HomeLearningBinding bind(View rootView) {
        int[] ids = {R.id.app_bar, R.id.frame_view, R.id.recycler_view, R.id.scroll_button, R.id.btn_continue_lesson,
                R.id.counter_streak, R.id.counter_water, R.id.layout_gamification, R.id.view_avatar_badge, R.id.banner_view,
                R.id.dot_notification, R.id.layout_notice, R.id.tv_notice, R.id.course_button};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        return new HomeLearningBinding((CoordinatorLayout) rootView, (AppBarLayout) views[0], (FrameLayout) views[1],
                (RecyclerView) views[2], (ImageButton) views[3], views[4], (GamificationCounterView) views[5],
                (GamificationCounterView) views[6], (LinearLayout) views[7], views[8], (HomeLearningBannerView) views[9],
                new Header(views[10]), new Notice(views[11], (TextView) views[12]), (HomeLearningCourseButton) views[13]);
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /** The header row: the notification dot beside the avatar. */
    public static final class Header {
        public final View dotNotification;

        public Header(View dotNotification) {
            this.dotNotification = dotNotification;
        }
    }

    /** The notice strip shown above the list. */
    public static final class Notice {
        public final View layoutContainer;
        public final TextView tvNotice;

        public Notice(View layoutContainer, TextView tvNotice) {
            this.layoutContainer = layoutContainer;
            this.tvNotice = tvNotice;
        }
    }
}
