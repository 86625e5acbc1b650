package com.belmevex.heyjapan.view.view_custom.user

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.belmevex.heyjapan.R

/** The account tab's certificate card, shown from the certificate item layout. */
class AccountCertificateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.item_layout_certificate, this, true)
    }
}
