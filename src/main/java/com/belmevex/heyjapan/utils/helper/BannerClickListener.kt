package com.belmevex.heyjapan.utils.helper

import android.app.Dialog
import android.view.View
import app.callbacks3.ActionCallback

/** A tap on a dialog's banner: the dialog closes, then [action] runs. */
class BannerClickListener(private val kind: Int, private val action: ActionCallback, private val dialog: Dialog) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        action.execute()
    }
}
