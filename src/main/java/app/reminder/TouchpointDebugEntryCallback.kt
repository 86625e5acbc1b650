package app.reminder

import android.content.Intent
import com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.debug.PlatinumTouchpointDebugLauncherActivity
import kotlinx.coroutines.launch
import touchpoints.TouchpointEntry
import touchpoints.TouchpointGroup

/**
 * Moved from [BelmeRiaCallbackDispatcher] id 20 (nothing in the tree creates it): the platinum touchpoint debug launcher's entry tap (touchpoints.TouchpointEntry/TouchpointGroup: in no file; the launcher activity in the tree has no launchTouchpoint).
 * The lines stand as they stood there; the bound receiver and the id are constructor parameters.
 */
class TouchpointDebugEntryCallback(private val boundReceiver: Any?, private val functionId: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (functionId) {
            20 -> {
                val entry = p1 as TouchpointEntry
                val activity = boundReceiver as PlatinumTouchpointDebugLauncherActivity
                // Group entries reopen this activity with the entry id as the target; other
                // entries launch directly.
                if (entry.kind is TouchpointGroup) {
                    val intent = Intent(activity, PlatinumTouchpointDebugLauncherActivity::class.java)
                    intent.putExtra("extra_platinum_touchpoint_debug_target", entry.id)
                    activity.startActivity(intent)
                } else {
                    activity.launchTouchpoint(entry)
                }
                Unit
            }
            else -> throw IllegalArgumentException("functionId $functionId")
        }
    }
}
