package app.ai

import android.content.DialogInterface

import android.app.Activity
import android.app.PendingIntent
import app.coroutine3.GoogleServicesHelper
import com.google.android.gms.common.GoogleApiAvailability

/**
 * Moved from [DialogClickListener] (app.ai) kind 1: a GoogleServicesHelper dialog choice. Nothing in the tree creates these kinds (creators pass 5, 6 and 7); an
 * earlier round had dropped them. The lines stand as they stood in the first commit, with the fields they read.
 */
class GoogleServicesDialogChoice(
    private val kind: Int,
    private val target: Any,
    private val payload: Any,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            1 -> with(target as GoogleServicesHelper) {
                val activity = payload as Activity
                try {
                    val instance = GoogleApiAvailability.getInstance()
                    val context = (applicationService as com.onesignal.core.internal.application.impl.a_2).f!!
                    // No intent is sent when there is no resolution intent, for example when
                    // services are already available.
                    instance.getErrorResolutionPendingIntent(
                        activity, instance.isGooglePlayServicesAvailable(context), 9000
                    )?.send()
                } catch (e: PendingIntent.CanceledException) {
                    e.printStackTrace()
                }
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
