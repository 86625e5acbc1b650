/*
 * Each call fetches the app-link SharedPreferences file in private mode, and it throws if the app
 * context is null.
 */
package app.tracking2

import android.content.SharedPreferences
import com.belmevex.heyjapan.App

class AppLinkPrefsProvider : Function0<SharedPreferences> {
    override fun invoke(): SharedPreferences {
        return App.getAppContext()!!.getSharedPreferences(
            "com.facebook.sdk.APPLINK_INFO",
            0,
        )
    }
}
