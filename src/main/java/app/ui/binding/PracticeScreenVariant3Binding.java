package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.ui.GamificationCounterView;
import com.belmevex.heyjapan.clean_architecture.feature.home_learning.presentation.ui.HomeLearningBannerView;
import com.google.android.material.appbar.AppBarLayout;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * A constructor of the merged PracticeScreenBinding, moved here because nothing in the tree creates it: its
 * parameter types (HomeSectionBinding) are in no file. The lines are as they stood there; the
 * fields are the ones it sets.
 */
public final class PracticeScreenVariant3Binding {
    public final Object actionButton;
    public final Object avatarView;
    public final Object captionSlot;
    public final Object containerLayout;
    public final Object detailSlot;
    public final Object firstSlot;
    public final Object footerSlot;
    public final Object fourthSlot;
    public final Object iconView;
    public final Object imageButton;
    public final Object inputView;
    public final Object labelSlot;
    public final int layoutVariant;
    public final Object linearLayout;
    public final Object parentLayout;
    public final Object secondSlot;
    public final Object secondaryIconView;
    public final Object subtitleSlot;
    public final Object textButton;
    public final Object thirdSlot;
    public final Object titleView;

    /**
     * Variant 3 shares parentLayout with variant 2, so getRoot tells them apart only by the number
     * and casts to CoordinatorLayout here. titleView holds a HomeLearningBannerView, and
     * subtitleSlot and captionSlot hold nested bindings.
     */
    public PracticeScreenVariant3Binding(CoordinatorLayout coordinatorLayout,
            AppBarLayout appBarLayout,
            FrameLayout frameLayout,
            ImageButton imageButton,
            ImageButton imageButton2,
            ImageButton imageButton3,
            LinearButton linearButton,
            GamificationCounterView gamificationCounterView,
            GamificationCounterView gamificationCounterView2,
            CircleImageView circleImageView,
            CoordinatorLayout coordinatorLayout2,
            HomeSectionBinding homeSectionBinding,
            LinearLayout linearLayout,
            ConstraintLayout constraintLayout,
            FrameLayout frameLayout2,
            RecyclerView recyclerView,
            View view,
            HomeLearningBannerView homeLearningBannerView,
            MultiViewBinding multiViewBinding,
            FramePairBinding framePairBinding) {
        this.layoutVariant = 3;
        this.parentLayout = coordinatorLayout;
        this.textButton = appBarLayout;
        this.inputView = frameLayout;
        this.imageButton = imageButton;
        this.iconView = imageButton2;
        this.secondaryIconView = imageButton3;
        this.actionButton = linearButton;
        this.firstSlot = gamificationCounterView;
        this.secondSlot = gamificationCounterView2;
        this.avatarView = circleImageView;
        this.thirdSlot = coordinatorLayout2;
        this.fourthSlot = homeSectionBinding;
        this.linearLayout = linearLayout;
        this.containerLayout = constraintLayout;
        this.labelSlot = frameLayout2;
        this.detailSlot = recyclerView;
        this.footerSlot = view;
        this.titleView = homeLearningBannerView;
        this.subtitleSlot = multiViewBinding;
        this.captionSlot = framePairBinding;
    }
}
