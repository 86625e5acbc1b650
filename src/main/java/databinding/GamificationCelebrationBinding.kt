package databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.airbnb.lottie.LottieAnimationView
import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.ui.GamificationRadialFadeContainer
import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.ui.GamificationTreeView
import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.ui.WeekStripView

/**
 * Typed references to the views of R.layout.activity_gamification_celebration, found by
 * GamificationCelebrationActivity.setupViews in id order. The root FrameLayout is also the
 * celebration root layout.
 */
class GamificationCelebrationBinding(
    private val rootView: FrameLayout,
    @JvmField val animGamificationGrow: LottieAnimationView,
    @JvmField val animGamificationSparkle: LottieAnimationView,
    @JvmField val animGamificationStageUp: LottieAnimationView,
    @JvmField val btnGamificationPrimary: TextView,
    @JvmField val btnGamificationSecondary: TextView,
    @JvmField val imgGamificationBottle: ImageView,
    @JvmField val imgGamificationHeader: ImageView,
    @JvmField val imgGamificationOverlay: ImageView,
    @JvmField val imgGamificationStage: ImageView,
    @JvmField val layoutGamificationBackdrop: GamificationRadialFadeContainer,
    @JvmField val layoutGamificationBottle: LinearLayout,
    @JvmField val layoutGamificationCelebrationRoot: FrameLayout,
    @JvmField val layoutGamificationStage: LinearLayout,
    @JvmField val layoutGamificationStreak: LinearLayout,
    @JvmField val spaceGamificationBottom: Space,
    @JvmField val spaceGamificationMiddle: Space,
    @JvmField val spaceGamificationTop: Space,
    @JvmField val tvGamificationBottleTitle: TextView,
    @JvmField val tvGamificationStageBottles: TextView,
    @JvmField val tvGamificationStageMessage: TextView,
    @JvmField val tvGamificationStageTitle: TextView,
    @JvmField val tvGamificationStreakCount: TextView,
    @JvmField val tvGamificationStreakDetail: TextView,
    @JvmField val tvGamificationStreakLabel: TextView,
    @JvmField val treeGamification: GamificationTreeView,
    @JvmField val weekStripGamification: WeekStripView,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
