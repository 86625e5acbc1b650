package app.ui3

import androidx.core.view.WindowInsetsCompat as C0_2
import androidx.core.view.OnApplyWindowInsetsListener as w_2
import android.view.View
import app.callbacks3.ActionCallback
import com.bumptech.glide.CommonHelpers
import com.belmevex.heyjapan.activity.charts.UserChartsActivity

// One class for several callbacks; [type] selects the behaviour of each method.
class MultiHandler(@JvmField val type: Int) : w_2, ActionCallback {

    // constructor(listener: ActivityActionListener) moved to app.ui3.ActivityListenerTypeConstructor (nothing calls it).

    // setTabTitle moved to app.ui3.TabTitleRole (its live form is the TabLayoutMediator lambda in AlphabetHomeFragment).

    // accept (media3's releasing Consumer) moved to app.ui3.ResourceReleaseConsumer and apply (Firebase Sessions' byte encoders)
    // to app.ui3.SessionByteEncoders (nothing creates them).

    override fun execute() {
        // Only reads the field; nothing else happens here.
        val index = UserChartsActivity.selectedTab
    }

    /**
     * The top and bottom insets become padding, and the existing left and right padding is kept.
     * The same insets object is returned.
     */
    override fun onApplyWindowInsets(view: View, windowInsets: C0_2): C0_2 {
        val insets = CommonHelpers.systemBarInsets(windowInsets)
        val top = insets.top
        val bottom = insets.bottom
        view.setPadding(view.paddingLeft, top, view.paddingRight, bottom)
        return windowInsets
    }

    // getCardHeightCalculator, isValid, getComponents and report (DivKit and Firebase component roles) moved to
    // app.ui3.DivKitAndComponentRoles (nothing creates it).
}
