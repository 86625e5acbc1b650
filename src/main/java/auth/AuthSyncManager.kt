package auth

import android.content.Context
import com.belmevex.heyjapan.utils.helper.PreferenceHelper
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.belmevex.heyjapan.utils.retrofit.RetrofitManager

/**
 * Brings a signed-in account's stored levels down from the user server when the main screen
 * starts, so the local copy follows what other devices wrote. Guests and offline starts keep the
 * local copy untouched.
 */
class AuthSyncManager(private val context: Context) {

    fun sync() {
        if (PreferenceHelper.getInstance().getSignInType() <= 0) return
        if (!RetrofitManager.getInstance().isOnline(context)) return
        RetrofitManager.getInstance().getPendingData { body ->
            // An empty body means the server had nothing stored; the local copy then stays.
            if (!body.isNullOrEmpty()) {
                AppPreferences.getInstance().setUserLevel(body)
            }
        }
    }
}
