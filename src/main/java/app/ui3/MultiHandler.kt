package app.ui3

import androidx.core.view.WindowInsetsCompat as C0_2
import androidx.core.view.OnApplyWindowInsetsListener as w_2
import android.view.View
import app.callbacks3.ActionCallback
import com.bumptech.glide.f_2
import com.belmevex.heyjapan.activity.charts.UserChartsActivity

// One class for several callbacks; [type] selects the behaviour of each method.
class MultiHandler(@JvmField val type: Int) : w_2, ActionCallback {

    // constructor(listener: ActivityActionListener) (nothing calls it; the listener, a library's OkHttp EventListener,
    // was not kept): fixed the type to 4.

    // (The tab-title role stands as the TabLayoutMediator lambda in alphabet.home.AlphabetHomeFragment,
    // which its callers use.)

    // (Library roles stood here, R8 merged in with no app caller: media3's Consumer that releases a
    // resource or shuts an executor down, and Firebase Sessions' / a report serializer's byte encoders.)

    override fun execute() {
        // Only reads the field; nothing else happens here.
        val index = UserChartsActivity.selectedTab
    }

    /**
     * The top and bottom insets become padding, and the existing left and right padding is kept.
     * The same insets object is returned.
     */
    override fun onApplyWindowInsets(view: View, windowInsets: C0_2): C0_2 {
        val insets = f_2.z(windowInsets)
        val top = insets.top
        val bottom = insets.bottom
        view.setPadding(view.paddingLeft, top, view.paddingRight, bottom)
        return windowInsets
    }

    // (DivKit's tab height calculator factory, JSON validators and histogram filters, and Firebase's
    // Sessions / Transport component registrars stood here: library code R8 merged in, no app caller.)
}
