package app.onboarding2

import android.app.Activity
import android.content.Intent
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.belmevex.heyjapan.activity.MainActivity
import com.belmevex.heyjapan.activity.OldMainActivity
import com.belmevex.heyjapan.utils.instance.AppPreferences

/**
 * Watches the onboarding view model's homeAccessLive for the splash (kind 0) and the carousel (kind 1): once home
 * access is granted, onboarding is marked done and the home screen opens in place of the onboarding screen.
 */
class AccessStateObserver(val fragment: Fragment, val kind: Int) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        if (!value) return
        val activity = fragment.activity ?: return
        openHome(activity)
        activity.finish()
    }

    companion object {
        /**
         * Marks onboarding done and opens the home screen: the new one when isNewHomeUiActive, else the old one. The
         * onboarding screen finishes itself.
         */
        @JvmStatic
        fun openHome(activity: Activity) {
            AppPreferences.getInstance().prefs.edit {
                putBoolean("show_onboard_v2", false)
            }
            val target = if (AppPreferences.getInstance().isNewHomeUiActive()) {
                MainActivity::class.java
            } else {
                OldMainActivity::class.java
            }
            activity.startActivity(Intent(activity, target))
        }
    }
}
