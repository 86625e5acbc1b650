package app.callback

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import app.ui.binding.ScreenBinding2
import com.belmevex.heyjapan.R
import copy.CopyResetRunnable
import ecogift.GiftAnalytics
import ecogift.GiftCode
import app.coroutine2.EcosystemGiftSheetDialog

/**
 * Moved from [MultiActionTask] (app.callback): execute kind 12: EcosystemGiftSheetDialog's gift-code copy button of another version. Nothing in the tree creates it for this; an
 * earlier round had dropped it without a note. The lines stand as they stood in the first commit, with the fields they
 * read as constructor parameters.
 */
class EcosystemGiftCopyAction(
    @JvmField val target: Any?,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val kind: Int,
) {

    fun execute() {
        when (kind) {
            12 -> {
                    val dialog = target as EcosystemGiftSheetDialog
                    val app = first as GiftCode
                    val config = app.giftApp
                    val btnCopyPickup = (second as ScreenBinding2).copyButton
                    val resetCopyState = dialog.copyResets
                    val ctx = dialog.context
                    // Nothing happens without a context or a clipboard service.
                    if (ctx != null) {
                        (ctx.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager)?.let { clipboard ->
                            val targetPkg = app.code
                            // The clip label is the target app id and the clip text is the gift
                            // code.
                            clipboard.setPrimaryClip(ClipData.newPlainText(config.id, targetPkg))
                            val tracker = dialog.analytics.tracker
                            val params = GiftAnalytics.sheetParams(dialog.sheet())
                            tracker.logEvent("ecogift_sheet_copy", params + Pair("target_app", config.id))
                            // Duration 0 is Toast.LENGTH_SHORT.
                            Toast.makeText(ctx, dialog.getString(R.string.ecogift_sheet_toast_copied, targetPkg), 0).show()
                            btnCopyPickup.setText(R.string.ecogift_sheet_copied)
                            btnCopyPickup.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_int_check, 0, 0, 0)
                            (resetCopyState.remove(btnCopyPickup) as? Runnable)?.let(btnCopyPickup::removeCallbacks)
                            val reset = CopyResetRunnable(dialog, btnCopyPickup)
                            // The reset is stored per button so a later tap can find and cancel
                            // it.
                            resetCopyState[btnCopyPickup] = reset
                            btnCopyPickup.postDelayed(reset, 2000L)
                        }
                    }
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
