package com.belmevex.heyjapan.view.view_custom.user

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import app.callbacks3.IndexListener
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.utils.instance.AppPreferences
import billing.SubscriptionUtils

/**
 * The account tab's row of shortcuts. Each entry passes its index to the listener: 0 progress,
 * 1 trophies, 2 notebook, 3 tips, 4 exam, 5 upgrade, 6 settings, 7 community, 8 charts. The
 * upgrade entry shows only for users without a subscription.
 */
class AccountSectionsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /** Named form used by AccountSectionsCallback. */
    interface SectionsListener : IndexListener

    private var listener: IndexListener? = null
    private val entries = ArrayList<TextView>()

    init {
        orientation = VERTICAL
        val labels = intArrayOf(
            R.string.title_section_learning_progress, R.string.trophies, R.string.notebook, R.string.tips,
            R.string.exam_2, R.string.title_section_update, R.string.setting, R.string.community, R.string.charts
        )
        for ((index, label) in labels.withIndex()) {
            val entry = TextView(context)
            entry.setText(label)
            entry.gravity = Gravity.CENTER_VERTICAL
            entry.setOnClickListener { listener?.onIndexSelected(index) }
            entries.add(entry)
            addView(entry, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
        refresh()
    }

    fun setListener(listener: IndexListener?) {
        this.listener = listener
    }

    fun refreshSections() = refresh()

    fun refresh() {
        val premium = SubscriptionUtils.hasSubscription(AppPreferences.getInstance().prefs)
        entries[5].visibility = if (premium) GONE else VISIBLE
    }
}
