/*
 * Handles a fragment action and the result of a storage-permission request. With kind 1, execute
 * dismisses the fragment. With any other kind, it captures the sheet bitmap at once or launches
 * the permission request. The permission result either captures the bitmap or shows a confirm
 * dialog with the denial texts and a settings button.
 */
package app.coroutine2

import android.content.Context
import android.os.Build
import androidx.activity.result.ActivityResultCallback
import app.callbacks3.ActionCallback
import app.collector.PendingAction
import app.tracking2.showConfirmDialog
import app.util2.ColorCompat
import app.viewmodel2.ComponentContextWrapper
import com.belmevex.heyjapan.R

class StoragePermissionHandler(val fragment: PopupCallbackFactory, val kind: Int) : ActivityResultCallback<Boolean>, ActionCallback {

    override fun execute() {
        when (this.kind) {
            1 -> this.fragment.dismissAllowingStateLoss()
            else -> {
                val context: Context? = this.fragment.getContext()
                if (context != null) {
                    // Above API level 28 the permission is not checked at all. Otherwise, 0 means
                    // granted, and any other value launches the request, whose answer reaches
                    // onActivityResult.
                    if (Build.VERSION.SDK_INT > 28 || ColorCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
                        this.fragment.captureSheetBitmap()
                    } else {
                        this.fragment.activityLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE", null)
                    }
                }
            }
        }
    }

    override fun onActivityResult(granted: Boolean) {
        if (granted) {
            this.fragment.captureSheetBitmap()
            return
        }
        // If the fragment has no context, a denial ends here without any dialog.
        val context = this.fragment.getContext() ?: return
        val deniedTitle = this.fragment.getString(R.string.msg_image_denied)
        val deniedMessage = this.fragment.getString(R.string.msg_image_denied_des)
        val settingsLabel = this.fragment.getString(R.string.btn_setting_title)
        // The context is cast to ComponentContextWrapper, so a context of any other type throws
        // ClassCastException.
        val pendingAction = PendingAction(17, context as ComponentContextWrapper, this.fragment)
        showConfirmDialog(context, deniedTitle, deniedMessage, settingsLabel, pendingAction)
    }
}
