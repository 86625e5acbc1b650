package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.ui.GamificationCounterView;
import com.belmevex.heyjapan.clean_architecture.feature.home_learning.presentation.ui.HomeLearningBannerView;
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

    public HomeLearningBinding(CoordinatorLayout rootView, AppBarLayout appBar, FrameLayout frameView,
            RecyclerView recyclerView, ImageButton scrollButton, View btnContinueLesson, GamificationCounterView counterStreak,
            GamificationCounterView counterWater, LinearLayout layoutGamification, View viewAvatarBadge,
            HomeLearningBannerView bannerView, Header layoutHeader, Notice layoutNotice) {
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
