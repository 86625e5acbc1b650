package app.email

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.belmevex.heyjapan.R

/**
 * Header row of the voucher admin sheet (layout bottom_sheet_voucher_admin): a title and a close
 * button, the child with id sheet_header_close.
 */
class SheetHeaderView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /** Runs [listener] when the close button is tapped. */
    fun setOnCloseClickListener(listener: () -> Unit) {
        findViewById<View>(R.id.sheet_header_close).setOnClickListener { listener() }
    }
}
