package com.belmevex.heyjapan.view.view_custom.user

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.callbacks3.IndexListener
import com.belmevex.heyjapan.R

/** The account tab's certificate card, shown from the certificate item layout. */
class AccountCertificateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.item_layout_certificate, this, true)
    }

    /**
     * A tap on the N5 or N4 certificate passes its level, 5 or 4, to [listener] (the account screen
     * opens that certificate's sheet, as the user screen does for the same rows).
     */
    fun setListener(listener: IndexListener?) {
        findViewById<View>(R.id.rl_n5)?.setOnClickListener { listener?.onIndexSelected(5) }
        findViewById<View>(R.id.rl_n4)?.setOnClickListener { listener?.onIndexSelected(4) }
    }
}
