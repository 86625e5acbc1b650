package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.lottie.LottieAnimationView
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton
import com.belmevex.heyjapan.view.view_custom.main.OldMainNavigationView

/**
 * Holds a typed reference to each view of R.layout.activity_old_main that carries an id, found once
 * in [bind], which throws rather than build a binding with a view missing.
 */
class ActivityOldMainBinding private constructor(
    private val rootView: ConstraintLayout,
    @JvmField val btnMissionPopup: LinearButton,
    @JvmField val dailyMissionLayout: ConstraintLayout,
    @JvmField val header: Header,
    @JvmField val layoutTabOverlay: ConstraintLayout,
    @JvmField val lottieDailyMission: LottieAnimationView,
    @JvmField val lottieDailyMissionGift: LottieAnimationView,
    @JvmField val navigationView: OldMainNavigationView,
    @JvmField val progressMission: ProgressBar,
    @JvmField val tvMissionBadge: TextView,
    @JvmField val tvMissionDay: TextView,
    @JvmField val tvMissionMarquee: TextView,
    @JvmField val tvMissionTitle: TextView,
    @JvmField val viewPager: ViewPager2,
) : ViewBinding {

    /** The included header: the banner ad's container. */
    class Header(@JvmField val root: View, @JvmField val adContainer: LinearLayout)

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityOldMainBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityOldMainBinding {
            val root = inflater.inflate(R.layout.activity_old_main, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): ActivityOldMainBinding {
            fun <T : View> need(id: Int, name: String): T =
                ViewBindings.findChildViewById<T>(rootView, id)
                    ?: throw NullPointerException("Missing required view with ID: $name")
            val headerView = need<View>(R.id.header, "header")
            val adContainer = ViewBindings.findChildViewById<LinearLayout>(headerView, R.id.ad_container)
                ?: throw NullPointerException("Missing required view with ID: ad_container")
            return ActivityOldMainBinding(
                rootView as ConstraintLayout,
                need(R.id.btn_mission_popup, "btnMissionPopup"),
                need(R.id.daily_mission_layout, "dailyMissionLayout"),
                Header(headerView, adContainer),
                need(R.id.layout_tab_overlay, "layoutTabOverlay"),
                need(R.id.lottie_daily_mission, "lottieDailyMission"),
                need(R.id.lottie_daily_mission_gift, "lottieDailyMissionGift"),
                need(R.id.navigation_view, "navigationView"),
                need(R.id.progress_mission, "progressMission"),
                need(R.id.tv_mission_badge, "tvMissionBadge"),
                need(R.id.tv_mission_day, "tvMissionDay"),
                need(R.id.tv_mission_marquee, "tvMissionMarquee"),
                need(R.id.tv_mission_title, "tvMissionTitle"),
                need(R.id.view_pager, "viewPager"),
            )
        }
    }
}
