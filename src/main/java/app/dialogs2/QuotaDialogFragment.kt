package app.dialogs2

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * The AI chat quota-limit dialog that showQuotaLimitDialog (com.bumptech.glide.MiscUtilsKt)
 * shows: [message] explains the limit, and the positive button runs [onUpgradeListener].
 * Written from that caller (the class was absent), with only the members it sets.
 */
class QuotaDialogFragment : DialogFragment() {

    var message: String = ""
    var onUpgradeListener: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { _, _ -> onUpgradeListener?.invoke() }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
}
