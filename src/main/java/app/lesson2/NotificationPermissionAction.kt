/*
 * Drives the notification-permission flow for StudyReminderDialog. It serves both as the result
 * callback of that dialog's permission launcher and as a button action selected by actionId. With
 * id 1 it checks POST_NOTIFICATIONS and then saves the reminder, shows a rationale choice dialog,
 * or launches the system request. Any other id opens the app's notification settings. A launcher
 * result is reported to analytics, the reminder is saved only when permission is granted, and the
 * sheet is dismissed in both cases.
 */
package app.lesson2

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.activity.result.ActivityResultCallback
import androidx.core.content.ContextCompat
import app.callbacks3.ActionCallback
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper
import com.belmevex.heyjapan.utils.instance.AnalyticsManager

/**
 * actionId is read only by execute. onActivityResult handles the launcher result the same way
 * whatever id was given.
 */
class NotificationPermissionAction(private val dialog: StudyReminderDialog, private val actionId: Int) : ActivityResultCallback<Boolean>, ActionCallback {
    override fun onActivityResult(result: Boolean) {
        val isGranted = result
        val bundle = Bundle().apply {
            putString("status", if (isGranted) "allow" else "not allow")
        }
        AnalyticsManager.getInstanceWithContext(dialog.requireContext())
            .trackEvent(bundle, "dialog_notipermission_scr_view")

        if (isGranted) {
            AnalyticsManager.getInstanceWithContext(dialog.requireContext())
                .trackEvent(null, "dialog_notipermission_start_click")
            
            dialog.saveReminderTime()
        }
        // On denial nothing is saved, but this call still closes the sheet.
        dialog.dismiss()
    }

    override fun execute() {
        when (actionId) {
            1 -> {
                AnalyticsManager.getInstanceWithContext(dialog.requireContext())
                    .trackEvent(null, "popup_notification_permission_click")
                // Before API 33 (TIRAMISU) notifications need no runtime permission, so the
                // reminder is saved directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (ContextCompat.checkSelfPermission(
                            dialog.requireContext(),
                            Manifest.permission.POST_NOTIFICATIONS
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        dialog.saveReminderTime()
                    } else {
                        // This is true when the user has denied the permission before. A choice
                        // dialog is shown with a new action using id 2, which reaches the settings
                        // branch below.
                        if (dialog.shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                            // The rationale dialog leads to the app's notification settings
                            HeyJapanHelper.showBooleanChoiceDialog(
                                dialog.requireActivity(),
                                NotificationPermissionAction(dialog, 2)
                            )
                        } else {
                            // The result arrives asynchronously in onActivityResult of the action
                            // registered with the launcher.
                            dialog.permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS, null)
                        }
                    }
                } else {
                    dialog.saveReminderTime()
                }
            }
            else -> {
                // Opens the system notification settings page for this app's package, then closes
                // the sheet right after launching it.
                val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).putExtra(
                    Settings.EXTRA_APP_PACKAGE,
                    dialog.requireActivity().packageName
                )
                dialog.startActivity(intent)
                dialog.dismiss()
            }
        }
    }
}
