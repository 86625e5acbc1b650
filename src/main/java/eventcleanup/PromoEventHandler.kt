package eventcleanup

import com.belmevex.heyjapan.activity.MainActivity

/** A promotion event whose popup the main screen can show through a [PopupHost]. */
interface PromoEventHandler {
    /** The key that names this event. */
    fun getToken(): String

    /** Shows the event's popup on [activity], reporting the outcome to [callback]. */
    fun showPopup(activity: MainActivity, callback: PopupHost)
}
