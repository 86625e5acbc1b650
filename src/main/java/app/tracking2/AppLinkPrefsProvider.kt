package app.tracking2

import android.content.SharedPreferences
import app.di.AppContextHolder

class AppLinkPrefsProvider : Function0<SharedPreferences> {
    override fun invoke(): SharedPreferences {
        // Mode 0 is Context.MODE_PRIVATE; the file is looked up again on each call.
        return AppContextHolder.context().getSharedPreferences(
            "com.facebook.sdk.APPLINK_INFO",
            0,
        )
    }
}
