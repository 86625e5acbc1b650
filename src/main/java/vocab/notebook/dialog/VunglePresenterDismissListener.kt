package vocab.notebook.dialog

import android.content.DialogInterface

/** Moved from [DismissAction] kind 15 (nothing creates it): the Vungle ad presenter's dismiss listener. */
class VunglePresenterDismissListener(
    private val target: Any,
) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) {
            com.vungle.ads.internal.presenter.f_2.b(target as com.vungle.ads.internal.presenter.f_2, dialog)
    }
}
