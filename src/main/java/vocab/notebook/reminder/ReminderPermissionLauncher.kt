package vocab.notebook.reminder

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * Asks for the notification permission that the notebook's study reminder needs, for [fragment]:
 * [onGranted] runs when it is (or already was) granted, [onDenied] when the user refuses.
 * Before Android 13 notifications need no runtime permission, so a request counts as granted.
 */
class ReminderPermissionLauncher(
    private val fragment: Fragment,
    private val onGranted: () -> Unit,
    private val onDenied: () -> Unit,
    private val permission: String = Manifest.permission.POST_NOTIFICATIONS,
) {
    /** The compiled call's form with its default mask (16: the permission is left at its default). */
    @Suppress("UNUSED_PARAMETER")
    constructor(fragment: Fragment, onGranted: () -> Unit, onDenied: () -> Unit, mask: Int) :
        this(fragment, onGranted, onDenied)

    private var launcher: ActivityResultLauncher<String>? = null

    /** Must run before the fragment is started (the activity result API's rule), e.g. in onViewCreated. */
    fun register() {
        launcher = fragment.registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) onGranted() else onDenied()
        }
    }

    /** Asks for the permission, or reports it granted when no request is needed. */
    fun request() {
        val context = fragment.context ?: return
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
        ) {
            onGranted()
            return
        }
        launcher?.launch(permission)
    }
}
