/*
 * Holds a roadmap view tree rooted at a FrameLayout. It keeps three linear sections, image
 * buttons, images, a progress layout with two circular progress bars, three labels, two frame
 * buttons and two LessonHomeRoadmapView canvases, each stored exactly as passed.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.belmevex.heyjapan.adapter.home.LessonHomeRoadmapView;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.view.CircularProgressBar;

public final class RoadmapBinding implements ViewBinding {
    // Layout variant this binding was created for; every variant uses the same root.
    public final int kind;

    public final FrameLayout root;
    public final LinearLayout headerLayout;
    public final LinearLayout bodyLayout;
    public final LinearLayout footerLayout;
    public final ImageButton leftButton;
    public final ImageButton rightButton;
    public final ImageView iconOne;
    public final ImageView iconTwo;
    public final ImageButton menuButton;
    public final ImageView badgeOne;
    public final ImageView badgeTwo;
    public final ImageButton closeButton;
    public final ImageView thumbOne;
    public final ImageView thumbTwo;
    public final LinearLayout progressLayout;
    public final CircularProgressBar progressOne;
    public final CircularProgressBar progressTwo;
    public final TextView labelOne;
    public final TextView labelTwo;
    public final TextView labelThree;
    public final FrameButton startButton;
    public final FrameButton endButton;
    public final LessonHomeRoadmapView roadmapOne;
    public final LessonHomeRoadmapView roadmapTwo;

    /**
     * Fields are filled by position, while the parameter names describe other views.
     * clProgressContent, clDate and topBaner become headerLayout, bodyLayout and footerLayout, and
     * titleTv and circularProgress become leftButton and rightButton.
     */
    public RoadmapBinding(
            FrameLayout rootView,
            LinearLayout clProgressContent,
            LinearLayout clDate,
            LinearLayout topBaner,
            ImageButton titleTv,
            ImageButton circularProgress,
            ImageView progressBar,
            ImageView xpProgress,
            ImageButton avtButton,
            ImageView progressLayout,
            ImageView avatarIntroView,
            ImageButton leagueRankLayout,
            ImageView badgeImageView3,
            ImageView rvRanking,
            LinearLayout leagueRankingsLayout,
            CircularProgressBar model,
            CircularProgressBar xpProgressBar,
            TextView cardContent,
            TextView badgeImageView2,
            TextView rvRecommendBackground,
            FrameButton rankTv1,
            FrameButton rankTv2,
            LessonHomeRoadmapView canvasView1,
            LessonHomeRoadmapView canvasView2,
            int kind
    ) {
        this.kind = kind;
        this.root = rootView;
        this.headerLayout = clProgressContent;
        this.bodyLayout = clDate;
        this.footerLayout = topBaner;
        this.leftButton = titleTv;
        this.rightButton = circularProgress;
        // The six ImageView arguments fill iconOne, iconTwo, badgeOne, badgeTwo, thumbOne and
        // thumbTwo in parameter order. The ImageButtons avtButton and leagueRankLayout, which sit
        // between those pairs, go to menuButton and closeButton.
        this.iconOne = progressBar;
        this.iconTwo = xpProgress;
        this.menuButton = avtButton;
        this.badgeOne = progressLayout;
        this.badgeTwo = avatarIntroView;
        this.closeButton = leagueRankLayout;
        this.thumbOne = badgeImageView3;
        this.thumbTwo = rvRanking;
        this.progressLayout = leagueRankingsLayout;
        // model and xpProgressBar, both CircularProgressBar, become progressOne and progressTwo,
        // so swapping those two arguments swaps the bars silently.
        this.progressOne = model;
        this.progressTwo = xpProgressBar;
        this.labelOne = cardContent;
        this.labelTwo = badgeImageView2;
        this.labelThree = rvRecommendBackground;
        this.startButton = rankTv1;
        this.endButton = rankTv2;
        // canvasView1 and canvasView2 keep their order as roadmapOne and roadmapTwo. kind, the
        // last argument, is stored with no range check.
        this.roadmapOne = canvasView1;
        this.roadmapTwo = canvasView2;
    }

    @Override
    public View getRoot() {
        switch (kind) {
            case 0:
                return this.root;
            default:
                return this.root;
        }
    }
}
