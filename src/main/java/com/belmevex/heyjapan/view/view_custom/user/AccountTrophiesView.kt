package com.belmevex.heyjapan.view.view_custom.user

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.callbacks3.ActionCallback
import app.callbacks3.IndexToggleListener
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.utils.helper.GlobalHelper
import com.belmevex.heyjapan.utils.instance.Preference

/**
 * The account tab's trophies card: the number of earned trophies and a horizontal strip of them,
 * read from the stored achievement's trophy list. A trophy tap passes (id, true) to [listener];
 * the count opens the trophy list through [progressListener].
 */
class AccountTrophiesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    @JvmField var listener: IndexToggleListener? = null
    @JvmField var progressListener: ActionCallback? = null
    private val countView = TextView(context)
    private val strip = LinearLayout(context)
    private val forwarder = TrophyClickForwarder(this)

    init {
        orientation = VERTICAL
        countView.setOnClickListener { forwarder.execute() }
        addView(countView)
        val scroll = HorizontalScrollView(context)
        strip.orientation = HORIZONTAL
        scroll.addView(strip)
        addView(scroll, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        refreshTrophies()
    }

    fun refreshTrophies() {
        val ids = Preference.getInstance().achievementObject?.listDanhHieu ?: ArrayList()
        countView.text = String.format("%d %s", ids.size,
            context.getString(if (ids.size > 1) R.string.trophies else R.string.trophy))
        strip.removeAllViews()
        for (id in ids) {
            val item = LinearLayout(context)
            item.orientation = VERTICAL
            item.gravity = Gravity.CENTER_HORIZONTAL
            val image = ImageView(context)
            image.setImageDrawable(GlobalHelper.getTrophyImage(context, id))
            item.addView(image)
            val title = TextView(context)
            title.text = GlobalHelper.getTrophyTitle(context, id, true)
            item.addView(title)
            item.setOnClickListener { forwarder.onFlagChanged(id, true) }
            strip.addView(item)
        }
    }
}
