package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.core.ui.progress.CustomProgressBar

/**
 * Holds a typed reference to each view of R.layout.onboarding that OnboardingActivity uses, found once
 * in [bind], which throws rather than build a binding with a view missing.
 */
class OnboardingBinding private constructor(
    @JvmField val rootConstraint: ConstraintLayout,
    @JvmField val viewPager: ViewPager2,
    @JvmField val topNav: LinearLayout,
    @JvmField val btnBack: ImageButton,
    @JvmField val progressBarStage: CustomProgressBar,
    @JvmField val alertConfirm: AlertConfirm,
) : ViewBinding {

    /** The exit-confirm overlay: its root and the card that swallows touches. */
    class AlertConfirm(@JvmField val root: FrameLayout, @JvmField val container: LinearLayout)

    override fun getRoot(): ConstraintLayout = rootConstraint

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): OnboardingBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): OnboardingBinding {
            val root = inflater.inflate(R.layout.onboarding, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): OnboardingBinding {
            fun <T : View> need(id: Int, name: String): T =
                ViewBindings.findChildViewById<T>(rootView, id)
                    ?: throw NullPointerException("Missing required view with ID: $name")
            val alert = need<FrameLayout>(R.id.alertConfirm, "alertConfirm")
            return OnboardingBinding(
                rootView as ConstraintLayout,
                need(R.id.viewPager, "viewPager"),
                need(R.id.topNav, "topNav"),
                need(R.id.btnBack, "btnBack"),
                need(R.id.progressBarStage, "progressBarStage"),
                AlertConfirm(alert, need(R.id.container, "container")),
            )
        }
    }
}
