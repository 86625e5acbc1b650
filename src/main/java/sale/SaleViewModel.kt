package sale

import android.app.Activity
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.belmevex.heyjapan.utils.helper.PreferenceHelper
import com.belmevex.heyjapan.utils.instance.AnalyticsManager
import com.belmevex.heyjapan.utils.video.VideoDialogController

/**
 * The main screen's view of the new-user (intro) sale: whether it runs, its id (its start time),
 * whether its video was shown, and the online minutes a new user spends before it.
 */
class SaleViewModel : ViewModel() {
    val saleRepository = SaleVideoStore
    /** True while the intro sale runs. */
    val saleState = MutableLiveData<Boolean>()

    fun refresh() {
        saleState.value = PreferenceHelper.getInstance().isActiveSaleIntro()
    }

    fun getSaleId(): String = "intro_" + PreferenceHelper.getInstance().getTimeActiveSaleIntro()

    /** Plays the sale video once for this sale; [source] names where it was asked from. */
    fun showSaleVideo(activity: Activity, source: Int) {
        val url = AnalyticsManager.getVideoPopupSaleValue()
        if (url.isEmpty() || saleRepository.isSaleVideoShown(getSaleId())) return
        VideoDialogController.getInstance().showVideo(activity, url)
        saleRepository.setSaleVideoShown(getSaleId())
    }

    fun isSaleShowing(): Boolean = VideoDialogController.isDialogShowing

    /** Adds [minutes] to the time a new user has spent online. */
    fun trackOnlineTime(context: Context, minutes: Int) {
        if (minutes <= 0) return
        val preferences = PreferenceHelper.getInstance(context).sharedPreferences
        preferences.edit().putInt(KEY_NEW_USER_MINUTES, preferences.getInt(KEY_NEW_USER_MINUTES, 0) + minutes).apply()
    }

    /** The sale video does not outlive the screen that showed it. */
    fun onStop(context: Context) {
        if (VideoDialogController.isDialogShowing) VideoDialogController.getInstance().release()
    }

    /** Which sale videos were shown, by sale id. */
    object SaleVideoStore {
        fun isSaleVideoShown(saleId: String): Boolean =
            PreferenceHelper.getInstance().sharedPreferences.getBoolean("sale_video_shown_$saleId", false)

        fun setSaleVideoShown(saleId: String) {
            PreferenceHelper.getInstance().sharedPreferences.edit().putBoolean("sale_video_shown_$saleId", true).apply()
        }
    }

    companion object {
        const val KEY_NEW_USER_MINUTES = "new_user_online_minutes"
    }
}
