package app.changepassword.ui

import android.content.Intent
import android.os.Build
import android.provider.Telephony
import app.debug.testmode.GamificationShareBottomSheet
import app.gamification3.PlatinumOffer
import kotlinx.coroutines.launch

/**
 * Moved from [ActionDispatcher] (app.changepassword.ui) dispatchId 12: GamificationShareBottomSheet's image save or share. Nothing in the tree creates it (creators pass dispatchIds
 * 6, 10, 16-19, 21 and 23); an earlier round had dropped it. The lines stand as they stood in the first commit; the bound
 * receiver and the id are constructor parameters.
 */
class GamificationShareImageCallback(val receiver: Any?, @JvmField val dispatchId: Int) : (Any?) -> Any? {
  override fun invoke(p1: Any?): Any? {
    when (dispatchId) {
      12 -> {
        val l1 = p1 as PlatinumOffer
        val receiver = this.receiver as GamificationShareBottomSheet
        val c1 = receiver.shareUri
        // Nothing happens without a share URI or once the fragment has lost its context.
        if (c1 != null) {
          val d1 = receiver.context
          if (d1 != null) {
            // Below API 29, saving to shared storage needs the runtime write permission, so the
            // launcher asks first. From API 29 the image is saved directly.
            if (l1.ordinal == 5) {
              if (Build.VERSION.SDK_INT <= 28) {
                receiver.permissionLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE", null)
              } else {
                receiver.saveImage()
              }
            } else {
              if (l1.ordinal == 6) {
                val intent = Intent("android.intent.action.SEND").setType("image/png").putExtra("android.intent.extra.STREAM", c1).putExtra("android.intent.extra.TEXT", d1.getString(2131952653, receiver.requireArguments().getInt("arg_streak")))
                // Flag 1 grants read access to the content URI, without which the receiving app
                // cannot open the shared image.
                intent.addFlags(1)
                receiver.startActivity(Intent.createChooser(intent, receiver.getString(2131952548)))
              } else {
                // Ordinal 2 has no package and falls through to the default SMS app.
                val smsPkg = when (l1.ordinal) {
                  0 -> {
                    "com.facebook.orca"
                  }
                  1 -> {
                    "com.facebook.katana"
                  }
                  2, 5, 6 -> {
                    null
                  }
                  3 -> {
                    "com.instagram.android"
                  }
                  4 -> {
                    "com.twitter.android"
                  }
                  else -> {
                    throw NoWhenBranchMatchedException()
                  }
                }
                // Without a dedicated app, share through the default SMS app.
                val pkg = smsPkg ?: Telephony.Sms.getDefaultSmsPackage(d1)
                val intent = Intent("android.intent.action.SEND").setType("image/png").putExtra("android.intent.extra.STREAM", c1).putExtra("android.intent.extra.TEXT", d1.getString(2131952653, receiver.requireArguments().getInt("arg_streak")))
                intent.addFlags(1)
                if (pkg != null) {
                  intent.setPackage(pkg)
                }
                // Launching fails when no app can take the intent, for instance an app that isn't
                // installed. The user gets a toast and the sheet stays open.
                try {
                  receiver.startActivity(intent)
                } catch (e: Exception) {
                  receiver.showToast(2131952652)
                  return Unit
                }
              }
              // Reached after the chooser opens or a direct share starts. A failed launch returns
              // before this, so the sheet is not dismissed.
              receiver.dismissAllowingStateLoss()
            }
          }
        }
      }
      else -> throw IllegalArgumentException("dispatchId $dispatchId")
    }
    return Unit
  }
}
