package app.promo

import android.app.Activity
import android.content.Intent
import com.belmevex.heyjapan.activity.MainActivity

/** Runs when the ult promo video dialog closes: the main screen opens the ult hub, as the promo does without a video. */
class PromoVideoFinishAction(val activity: Activity) : Function0<Unit> {
    override fun invoke() {
        if (activity.isFinishing) return
        val intent = Intent(activity, MainActivity::class.java)
        intent.putExtra("extra_open_ult_hub", true)
        activity.startActivity(intent)
    }
}
