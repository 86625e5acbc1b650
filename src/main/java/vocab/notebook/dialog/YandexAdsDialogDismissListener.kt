package vocab.notebook.dialog

import android.content.DialogInterface
import yads.fi0

/** Moved from [DismissAction] kind 16 (nothing creates it): a Yandex ads dialog's dismiss listener. */
class YandexAdsDialogDismissListener(
    private val target: Any,
) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) {
            fi0.a(target as fi0, dialog)
    }
}
