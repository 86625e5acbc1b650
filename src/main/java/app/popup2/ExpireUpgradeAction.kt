package app.popup2

import app.callbacks3.ActionCallback
import billing.FrameTier
import com.bumptech.glide.UiHelpers2

/**
 * The actions of ThemeExpireDialog, by kind: 0 collects the packages the dialog offers
 * (addPackage), 1 is the upgrade button (opens the premium upgrade sheet, then closes the
 * dialog), 2 closes the dialog.
 */
class ExpireUpgradeAction(private val dialog: ThemeExpireDialog, private val kind: Int) : ActionCallback {

    /** One offered package: its store key, the sale percent (0 for none) and the stored price. */
    data class ExpirePackage(val key: String, val percent: Int, val price: Long)

    /** Adds the package [key] with its sale [percent] or stored [price] to the dialog's entries. */
    @Suppress("UNCHECKED_CAST")
    fun addPackage(percent: Int, price: Long, key: String) {
        (dialog.entries as ArrayList<Any>).add(ExpirePackage(key, percent, price))
    }

    override fun execute() {
        when (kind) {
            1 -> {
                val activity = dialog.activity ?: return
                UiHelpers2.showUpgradeSheet(activity.supportFragmentManager, FrameTier.PREMIUM, "popup_theme_expire")
                dialog.dismiss()
            }
            2 -> dialog.dismiss()
        }
    }
}
