package app.support6

import android.app.Activity
import android.content.Intent
import com.belmevex.heyjapan.clean_architecture.feature.lanmelix_ai.presentation.LanmelixAiChatActivity

/**
 * Opens the Lanmelix AI chat screen from a banner. [entryPoint] names the banner slot and
 * [source] the banner's value (null when empty); the chat screen reads neither (it takes only a
 * conversation id), so the screen opens on a new chat.
 */
@Suppress("UNUSED_PARAMETER")
fun AppHelper.startLanmelixAiChat(activity: Activity?, entryPoint: String, source: String?) {
    if (activity == null) return
    activity.startActivity(Intent(activity, LanmelixAiChatActivity::class.java))
}
