package common

import android.content.SharedPreferences
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import androidx.lifecycle.MutableLiveData
import com.belmevex.heyjapan.model.AchievementJSONObject
import com.belmevex.heyjapan.model.Event
import com.belmevex.heyjapan.model.user.UserLevelObject
import com.belmevex.heyjapan.utils.helper.PreferenceHelper
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.google.gson.Gson
import events.LessonEvent
import org.greenrobot.eventbus.EventBus

/** Small shared helpers of the main screen and the question screens. */
object CommonUtils {

    @JvmStatic
    fun postLessonEvent(type: Int, bus: EventBus) {
        bus.post(LessonEvent(type))
    }

    @JvmStatic
    fun postLessonEvent(type: Int, value: Int, bus: EventBus) {
        bus.post(LessonEvent(type, value))
    }

    /** A bundle holding the one string [value] under [key]. */
    @JvmStatic
    fun bundleOf(key: String, value: String?): Bundle {
        val bundle = Bundle()
        bundle.putString(key, value)
        return bundle
    }

    @JvmStatic
    fun setWindowBackground(color: Int, window: Window) {
        window.setBackgroundDrawable(ColorDrawable(color))
    }

    /** Sets a new one-time event carrying [value] on [liveData]. */
    @JvmStatic
    fun <T> postEmptyEvent(value: T, liveData: MutableLiveData<Event<T>>) {
        liveData.value = Event(value)
    }

    /**
     * True while the account has lesson or level data waiting for the user to choose how to sync
     * it (the sync buttons are shown); merged uploads wait until then.
     */
    @JvmStatic
    fun isSyncLocked(): Boolean = AppPreferences.getInstance().isSyncAvailable()

    /** True when an account is signed in (sign-in type 0 means none). */
    @JvmStatic
    fun isSignedIn(): Boolean = PreferenceHelper.getInstance().getSignInType() != 0

    /**
     * Writes [achievement] as the content of the stored user level's "achievement" entry [user];
     * the caller then stores the user level through the returned preferences.
     */
    @JvmStatic
    fun updateAchievementContent(achievement: AchievementJSONObject, user: UserLevelObject.User): AppPreferences {
        user.setContent(Gson().toJson(achievement))
        return AppPreferences.getInstance()
    }

    @JvmStatic
    fun putBoolean(preferences: SharedPreferences, key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    /** A null value removes the stored string. */
    @JvmStatic
    fun putString(preferences: SharedPreferences, key: String, value: String?) {
        preferences.edit().putString(key, value).apply()
    }

    /** True when the device has a connected network (checked with the application context). */
    @JvmStatic
    fun isOnline(): Boolean =
        com.belmevex.heyjapan.utils.retrofit.network.NetworkHelper.isNetWork(com.belmevex.heyjapan.App.getAppContext())

    /** Joins the three parts: a path built so far, a name and an extension. */
    @JvmStatic
    fun concat(builder: StringBuilder, name: String, suffix: String): String =
        builder.append(name).append(suffix).toString()
}
